/*
 * Wraps a signed POST of one feedback message. Each lifecycle stage is forwarded to that message's
 * ResultCallback: start, error, result and finish.
 */
package unnamed;

import org.json.JSONException;

/**
 * Posts one feedback message and reports each stage to the callback of that message.
 */
final class FeedbackSubmitRequest extends SignedPostRequest<JsonMap> {

    final FeedbackManager manager;
    private final ResultCallback callback;

    FeedbackSubmitRequest(FeedbackManager feedbackManager, String url, String[] params, ResultCallback callback) {
        super(url, params);
        manager = feedbackManager;
        this.callback = callback;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Every override calls super before the callback, so the base class has finished its
        // handling of a stage before the callback sees it.
        callback.onStart();
    }

    @Override
    protected final void onException(Exception e) {
        super.onException(e);
        callback.onError(e);
    }

    @Override
    protected final void onSuccess(JsonMap result) throws JSONException, ApiException {
        super.onSuccess(result);
        callback.onResult(result);
    }

    @Override
    protected final void onFinally() {
        super.onFinally();
        callback.onFinish();
    }
}
