/*
 * Builds a cached, signed GET request for one city's category list, parsed from the response's
 * data member.
 */
package unnamed;

import com.sankuai.common.net.CachedRequest;
import com.sankuai.common.net.HttpGetRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 类{@code CategoryRequestFactoryImpl}
 */
public class CategoryRequestFactoryImpl implements CategoryRequestFactory {

    @Override
    public final HttpGetRequest<List<Category>> createRequest(Object[] args) {
        final CachedRequest<List<Category>> request = new SignedGetRequest<List<Category>>();
        // Expiry checking is on, so a cached copy is only reused within the 30 minute max age set
        // below.
        request.setCheckExpiry(true);
        request.setMaxAge(30L, TimeUnit.MINUTES);

        final CategoryListParser parser = new CategoryListParser(this, "data");
        request.setParser(parser);

        final String categoryUrl = "http://api.mobile.shop.example/group/v1/deal/cate-show-list?cityId=%d&client=androidhd";
        // args must hold one integer for %d, e.g. {10} gives cityId=10; a non-integer argument
        // makes String.format throw IllegalFormatConversionException.
        final String url = String.format(categoryUrl, args);
        request.setUrl(url);
        return request;
    }

}
