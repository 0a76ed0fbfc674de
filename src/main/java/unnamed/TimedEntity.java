package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Sends one tracking record when content is consumed. The record holds start, response and
 * read-end times, network type, status code and body byte count.
 */
final class TimedEntity extends HttpEntityWrapper implements ByteCountListener {
	/* Number of bytes read from the response body */
	private int bytesRead;
	/* Starting time of the request being monitored */
	private final long startTime;
	/* Time the response of the request being monitored was received */
	private long endTime;

	/* URL of the request */
	private final String url;

	private int statusCode;
	/* IP address of the request */
	private String ip;

	final AnalyseInterceptor owner;

	/**
	 * Default constructor
	 *
	 * @param wrapped   wrapped entity
	 * @param startTime timestamp before the request was made
	 * @param url       URL of the request
	 */
	public TimedEntity(AnalyseInterceptor owner, HttpEntity wrapped, long startTime,
					   long endTime, String url, String ip, int statusCode) {
		super(wrapped);
		this.owner = owner;
		this.startTime = startTime;
		this.url = url;
		this.endTime = endTime;
		this.ip = ip;
		this.statusCode = statusCode;
	}

	@Override
	public void consumeContent() throws IOException {
		super.consumeContent();

		// Taken after the wrapped content is consumed, so it marks the end of the body read.
		final long timeAfterRead = System.currentTimeMillis();

		String netType = "unknown";
		int netMode = -1;
		Context context = owner.context;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectivity.getActiveNetworkInfo();
		// With no active or available network the mode is 0, which, like -1, is reported as
		// "unknown".
		if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
			if (mNetworkInfo.getTypeName().toLowerCase().equals("wifi")) {
				netMode = 1;
			} else if (mNetworkInfo.getTypeName().toLowerCase().equals("mobile")) {
				TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				int type = telMgr.getNetworkType();
				// Only GPRS, EDGE and CDMA count as 2G. Every other known mobile type is reported
				// as "3G".
				switch (type) {
					case TelephonyManager.NETWORK_TYPE_UNKNOWN:
						netMode = -1;
						break;
					case TelephonyManager.NETWORK_TYPE_GPRS: // 2G
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
						netMode = 3;
						break;
					default:
						netMode = 4;
						break;
				}
			}
		} else {
			netMode = 0;
		}
		switch (netMode) {
			case 1: // wifi
				netType = "wifi";
				break;
			case 3: netType = "2G";
				break;
			case 4: netType = "3G";
		}

		Context context2 = owner.context;
		// bytesRead holds what the counting stream reported on close. It stays 0 unless that close
		// happened before this call.
		Tracker.getTrackerInstance().trackTransaction(url, ip, startTime, endTime, timeAfterRead, netType, statusCode, bytesRead);
	}

	// Implementation of the ByteCountListener
	@Override
	public void onBytesRead(int bytesRead) {
		this.bytesRead = bytesRead;
	}
}
