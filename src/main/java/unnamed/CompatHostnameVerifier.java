/*
 * HostnameVerifier that passes every check to the Apache browser-compatible verifier; HttpUtils
 * installs it as the default for HTTPS connections.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

/**
 * 类{@code CompatHostnameVerifier}
 */
final class CompatHostnameVerifier implements HostnameVerifier {

    final HttpUtils http;

    private final HostnameVerifier delegate = new BrowserCompatHostnameVerifier();

    CompatHostnameVerifier(final HttpUtils http) {
        super();
        this.http = http;
    }

    @Override
    public final boolean verify(String arg0, SSLSession arg1) {
        return delegate.verify(arg0, arg1);
    }
}
