/*
 * Base task for pay requests, built on ErrorSkippingRequest. It stores the action tag and forwards
 * the exception, the pre-execute step and the finish of each request to the manager's listener.
 */
package unnamed;

import roboguice.util.Ln;

class PayRequestTask<T> extends ErrorSkippingRequest<T> {
    private String action;
    final PayManager manager;

    public PayRequestTask(PayManager paymanager, String userKey, String[] paramKeys) {
        super(userKey, paramKeys);
        manager = paymanager;
        // Logs the second parameter, so paramKeys needs at least two entries.
        Ln.d(paramKeys[1]);

    }

    public final String getAction() {
        return this.action;
    }

    public final void setAction(String paramString) {
        this.action = paramString;
    }

    @Override
    protected void onException(Exception paramException) {
        super.onException(paramException);
        this.manager.listener.reportError(paramException);
    }

    @Override
    protected void onFinally() {
        super.onFinally();
        this.manager.listener.reportEvent(this.action);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.manager.listener.reportMessage(this.action);
    }
}
