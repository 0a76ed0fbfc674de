/*
 * Creates the HTTP GET request that fetches a category list from format arguments.
 */
package unnamed;

import com.sankuai.common.net.HttpGetRequest;

import java.util.List;

/**
 * 类{@code CategoryRequestFactory}
 */
public interface CategoryRequestFactory {

    HttpGetRequest<List<Category>> createRequest(Object[] args);
}
