/*
 * HTTP helpers built on HttpURLConnection: a form POST that returns the response body as text, and
 * a file download. Each call first re-reads the active network to choose a proxy, so the proxy
 * field is rewritten on every call. Both use 30 second connect and read timeouts and disconnect in
 * finally. Creating an instance replaces the default hostname verifier for every
 * HttpsURLConnection in the process.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import roboguice.util.Strings;

/**
 * 类{@code HttpUtils}
 */
public final class HttpUtils {

    private int connectTimeout = 30 * 1000;

    private int readTimeout = 30 * 1000;

    private Proxy proxy = null;

    private Context context;

    public HttpUtils(Context ctx) {
        this.context = ctx;
        // A static setting: it applies to every HttpsURLConnection opened afterwards, not only to
        // this instance's.
        HttpsURLConnection.setDefaultHostnameVerifier(new CompatHostnameVerifier(this));
    }

    /**
     * Uses the system default proxy when the active network is a mobile network.
     */
    private void configureProxy() {
        // Reset first so a proxy found on an earlier mobile connection is not reused on another
        // network.
        proxy = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only a mobile network uses the system proxy; getDefaultHost returns null when none is
        // set, which leaves a direct connection.
        if (info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String host = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            if (host != null) {
                InetSocketAddress address = new InetSocketAddress(host, port);
                proxy = new Proxy(Proxy.Type.HTTP, address);
            }
        }
    }

    /**
     * Posts {@code json} as the form field requestData to {@code url}.
     * 
     * @param json
     * @param url
     * @return the response body, or null on an I/O failure
     */
    public final String postForm(String json, String url) {
        configureProxy();
        URL postUrl = null;
        String respJson = null;
        HttpURLConnection conn = null;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The JSON is sent URL-encoded as the single field requestData, e.g. {"a":1} goes out as
        // requestData=%7B%22a%22%3A1%7D.
        params.add(new BasicNameValuePair("requestData", json));
        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
            postUrl = new URL(url);
            if (proxy != null)
                conn = (HttpURLConnection) postUrl.openConnection(proxy);
            else
                conn = (HttpURLConnection) postUrl.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setDoOutput(true);
            conn.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
            conn.connect();

            OutputStream out = conn.getOutputStream();
            entity.writeTo(out);
            out.flush();
            // The body is written and flushed before getInputStream, which waits for the reply. An
            // HTTP error status makes getInputStream throw IOException, so the method returns null
            // rather than an error body.
            respJson = Strings.toString(conn.getInputStream());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return respJson;
    }

    /**
     * Downloads {@code source} into the local file {@code target}.
     * 
     * @param source
     * @param target
     * @return false on an I/O failure
     */
    public final boolean downloadFile(String source, String target) {
        configureProxy();
        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection conn = null;
        URL downloadUrl = null;

        try {
            downloadUrl = new URL(source);
            if (proxy != null)
                conn = (HttpURLConnection) downloadUrl.openConnection(proxy);
            else
                conn = (HttpURLConnection) downloadUrl.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setDoInput(true);
            conn.connect();
            in = conn.getInputStream();

            File file = new File(target);
            // createNewFile leaves an existing file in place and the stream then truncates it, so
            // a download overwrites the target; a missing parent directory makes this throw
            // IOException.
            file.createNewFile();
            out = new FileOutputStream(file);
            byte[] data = new byte[1024];
            int rs = 0;
            // read returns -1 at end of stream; data is copied in chunks of up to 1024 bytes.
            while ((rs = in.read(data)) > 0) {
                out.write(data, 0, rs);
            }
            // Closed here on success; the quiet closes in finally cover the failure path, where
            // these lines are skipped.
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            // The finally block still closes the streams and disconnects before false is returned.
            return false;
        } finally {
            IoUtils2.closeQuietly(out);
            IoUtils2.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }

        return true;
    }
}
