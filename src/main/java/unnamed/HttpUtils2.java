/*
 * Runs one blocking GET with the client from the RoboGuice injector, after applying APN proxy
 * settings.
 */
package unnamed;

import android.app.Application;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.AbstractHttpClient;

import roboguice.RoboGuice;

public final class HttpUtils2 {

    /**
     * @param application Application对象
     * @param uri 带协议部分的URL如http://www.sina.com
     * @param logging 是否使用日志的Interceptor
     * @return HttpResponse
     * @throws IOException
     */
    public static HttpResponse executeGet(Application application, String uri, boolean logging)
    		throws IOException {
        AbstractHttpClient client = RoboGuice.getInjector(application).getInstance(AbstractHttpClient.class);

        // With logging off, both LoggingInterceptor and AnalyseInterceptor are removed from
        // requests and responses of this client instance.
        if (!logging) {
            client.removeRequestInterceptorByClass(LoggingInterceptor.class);
            client.removeResponseInterceptorByClass(LoggingInterceptor.class);
            client.removeRequestInterceptorByClass(AnalyseInterceptor.class);
            client.removeResponseInterceptorByClass(AnalyseInterceptor.class);
        }
        ApnProxyConfigurator.configureProxy(application, client);
        // The caller owns the response and must consume its entity to free the connection.
        return client.execute(new HttpGet(uri));
    }
}
