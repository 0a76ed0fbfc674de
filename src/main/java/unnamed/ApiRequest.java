/*
 * Base POST request for the shop API. It resolves relative paths against the v2 base URL and
 * appends tracking and city query parameters, taken from AccountConfig and the given
 * AccountService.
 */
package unnamed;

import com.sankuai.common.net.HttpPostRequest;
import com.sankuai.meituanhd.account.AccountConfig;

import org.apache.http.protocol.HttpContext;

public class ApiRequest<T> extends HttpPostRequest<T> {
    public ApiRequest(AccountService accountService, String url, String[] params) {
        super(url, params);
        // Only paths that begin with / get the prefix, so /user/login becomes the v2 base followed
        // by /user/login, while absolute URLs pass through unchanged; super has already received
        // the unprefixed value, which setUrl below replaces.
        if (url.startsWith("/")) url = "https://www.shop.example/api/v2" + url;
        String launch = accountService.getLaunch();
        // getCityId returns -1 when no city is stored, so ci is then "-1".
        String cityId = String.valueOf(accountService.getCityId());
        // Keys and values alternate in this array; utm_campaign joins appType, the letter B and
        // the stored launch value.
        String[] query = new String[] {
                "utm_source", AccountConfig.channel,
                "utm_medium", "android",
                "utm_term", String.valueOf(AccountConfig.versionCode),
                "utm_content", AccountConfig.clientId,
                "utm_campaign", AccountConfig.appType + "B" + launch,
                "ci", cityId};
        if (query != null) {
            setUrl(UrlBuilder.appendParams(url, query));
        }
    }

    @Override
    protected final HttpContext createHttpContext() {
        // Every request of this type carries skipErrorInterceptor=true on the context that the
        // superclass builds.
        HttpContext context = super.createHttpContext();
        context.setAttribute("skipErrorInterceptor", true);
        return context;
    }
}
