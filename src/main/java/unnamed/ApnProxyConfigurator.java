package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;

public final class ApnProxyConfigurator {

	/**
	 * Configures the Apache HttpClient with the proxy settings of the active APN. The proxy is
	 * removed when {@link AppUtils#isWifi(Context)} reports true or no proxy is known for the APN.
	 * 
	 * Recognizes CMNET, CMWAP, CTNET, CTWAP, 3GNET, 3GWAP, UNINET, UNIWAP, CMTDS and DEFAULT.
	 * 
	 * @param context
	 *          a {@link Context} instance required to poll the telephony API
	 * @param client
	 *          a instance of HttpClient which will be updated
	 */
	public static void configureProxy(final Context context, final HttpClient client) {
		// Stays empty when the APN name is empty or matches none of the prefixes below; the query
		// then looks for apn = "".
		String currentApn = "";
		String currentApnNet = AppUtils.getApnName(context);

		if (!TextUtils.isEmpty(currentApnNet)) {
			String _currentApnNet = currentApnNet.toLowerCase();
			// Matching is by prefix on the lowercased name, so any name that starts with a known
			// APN maps to it.
			if (_currentApnNet.startsWith("cmnet")) {
				currentApn = "cmnet";
			} else if (_currentApnNet.startsWith("cmwap")) {
				currentApn = "cmwap";
			} else if (_currentApnNet.startsWith("ctnet")) {
				currentApn = "ctnet";
			} else if (_currentApnNet.startsWith("ctwap")) {
				currentApn = "ctwap";
			} else if (_currentApnNet.startsWith("3gnet")) {
				currentApn = "3gnet";
			} else if (_currentApnNet.startsWith("3gwap")) {
				currentApn = "3gwap";
			} else if (_currentApnNet.startsWith("uninet")) {
				currentApn = "uninet";
			} else if (_currentApnNet.startsWith("uniwap")) {
				currentApn = "uniwap";
			} else if (_currentApnNet.startsWith("cmtds")) {
				currentApn = "cmtds";
			} else if (_currentApnNet.startsWith("default")) {
				currentApn = "default";
			} else {
				currentApn = "";
			}
		}

		// On Wi-Fi the proxy is always removed, whatever the APN.
		if (!AppUtils.isWifi(context)) {
			int port = 80;
			String proxy = "";
			Cursor c = null;
			Uri uriApn = Uri.parse("content://telephony/carriers/preferapn");

			try {
				// A failing query leaves c null, which sends control to the fixed fallback proxies
				// below.
				c = context.getContentResolver().query(uriApn, null, "apn = ?", new String[] { currentApn },
				    null);
			} catch (Exception e) {
				// ignore
			}

			if (c != null && c.getCount() > 0) {
				// APN found on device
				try {
					c.moveToFirst();
					// Only the first row of the preferred APN is read.
					proxy = c.getString(c.getColumnIndex("proxy"));
					try {
						// If parsing the port throws NumberFormatException, the default of 80 is kept.
						port = Integer.parseInt(c.getString(c.getColumnIndex("port")));
					} catch (NumberFormatException e) {
						// ignore
					}
				} finally {
					c.close();
				}
			} else {
				if (c != null) {
					c.close();
				}
				// Without an APN row, only the wap-type APNs get a fixed proxy host; every other
				// APN ends with no proxy.
				if (currentApn.equals("cmwap") || currentApn.equals("3gwap") || currentApn.equals("uniwap")) {
					proxy = "10.0.0.172";
				}
				if (currentApn.equals("ctwap")) {
					proxy = "10.0.0.200";
				}
			}

			HttpHost httpHost = null;
			if (!TextUtils.isEmpty(proxy))
				httpHost = new HttpHost(proxy, port, "http");
			// An empty or null proxy removes DEFAULT_PROXY, so a proxy set earlier for another APN
			// does not remain.
			if (!TextUtils.isEmpty(proxy)) {
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
			} else {
				client.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
			}
		} else {
			client.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
		}
	}

}
