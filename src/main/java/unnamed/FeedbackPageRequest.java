/*
 * Signed GET for one feedback page that forwards its lifecycle to FeedbackManager's listener:
 * onStart before the call, onError on failure, onFinish at the end, and onMessage then onResult on
 * success. Each callback is skipped while no listener is set.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;

final class FeedbackPageRequest extends SignedUrlRequest {

    final FeedbackManager manager;
    final int limit;

    FeedbackPageRequest(FeedbackManager feedbackManager, String url, String[] params, int limit) {
        super(url, params);
        manager = feedbackManager;
        this.limit = limit;
    }

    @Override
    protected final void onException(Exception e) {
        super.onException(e);
        if (this.manager.listener != null) {
            this.manager.listener.onError(e);
        }
    }

    @Override
    protected final void onFinally() {
        super.onFinally();
        if (this.manager.listener != null) {
            this.manager.listener.onFinish();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (this.manager.listener != null) {
            this.manager.listener.onStart();
        }
    }

    @Override
    protected final void onSuccess(Object result) throws JSONException, ApiException {
        List<FeedbackItem> array = (List<FeedbackItem>) result;
        super.onSuccess(array);
        if (manager.listener != null) {
            // 多出的一条只用于判断是否还有更多，不显示
            if (array.size() > 20) {
                array.remove(array.size() - 1);
                manager.listener.onMessage("more");
            } else {
                manager.listener.onMessage("nomore");
            }
            // onResult receives the whole list gathered so far, not just this page.
            manager.feedbacks.addAll(array);
            manager.listener.onResult(manager.feedbacks);
        }

    }

}
