/*
 * Loads the category list for a city: it builds a request through the injected factory and runs it
 * with the stored callback.
 */
package unnamed;

import com.google.inject.Inject;
import com.sankuai.common.net.HttpGetRequest;
import com.sankuai.common.net.ResultCallback;

import java.util.List;

/**
 * 类{@code CategoryLoader}
 */
public class CategoryLoader {

    private ResultCallback<List<Category>> callback;

    private CategoryRequestFactory requestFactory;

    @Inject
    public CategoryLoader(final CategoryRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    /**
     * The city id becomes the single format argument of the factory's URL template. setCallback
     * should come first, because the callback held at this moment is the one attached.
     */
    public final void loadCategories(final int cityId) {
        final Object[] args = { cityId };
        final HttpGetRequest<List<Category>> request = requestFactory.createRequest(args);
        request.setCallback(callback).execute();
    }

    public final void setCallback(final ResultCallback<List<Category>> callback) {
        this.callback = callback;
    }
}
