/*
 * Base task for phone-binding requests. It keeps the action tag and passes the exception, the
 * pre-execute step and the finish of each request on to the owning manager's listener, along with
 * that tag.
 */
package unnamed;

class BindPhoneRequestTask<T> extends SignedPostRequest<T> {
    private String action;
    final BindPhoneManager manager;

    public BindPhoneRequestTask(BindPhoneManager bindPhoneManager, String mobileRpcUrl, String[] params) {
        super(mobileRpcUrl, params);
        this.manager = bindPhoneManager;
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
        // Throws NullPointerException if no listener was set on the manager.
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
