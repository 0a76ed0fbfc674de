/*
 * Base task for consignee requests. It stores the action tag and reports the exception, the
 * pre-execute step and the finish of each request to the manager's listener with that tag.
 */
package unnamed;

import roboguice.util.Ln;

class ConsigneeRequestTask<T> extends SignedPostRequest<T> {
    private String action;
    final ConsigneeManager manager;

    public ConsigneeRequestTask(ConsigneeManager manager, String userKey, String[] keys) {
        super(userKey, keys);
        this.manager = manager;
        // Logs the second parameter; an array shorter than two elements throws
        // ArrayIndexOutOfBoundsException here.
        Ln.d(keys[1]);
    }

    public final String getAction() {
        return this.action;
    }

    public final void setAction(String action) {
        this.action = action;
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
