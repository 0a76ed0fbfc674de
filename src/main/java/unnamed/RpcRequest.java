/*
 * POST request for signup RPCs that carries an action label and forwards lifecycle events to the
 * SignupController listener when one is set.
 */
package unnamed;

class RpcRequest<T> extends ApiRequest<T> {
    final SignupController manager;
    private String action = "";

    public RpcRequest(SignupController manager, String url, String[] params) {
        // The controller's injected AccountService must already be present, because ApiRequest
        // reads launch and city from it.
        super(manager.mAccountService, url, params);
        this.manager = manager;
    }

    public final String getAction() {
        return action;
    }

    /**
     * Set before execute so the response handler can tell which step the reply belongs to.
     */
    public final void setAction(String action) {
        this.action = action;
    }

    @Override
    protected void onException(final Exception e) {
        super.onException(e);
        if (manager.listener != null) {
            manager.listener.onException(e);
        }
    }

    @Override
    protected void onFinally() {
        super.onFinally();
        if (manager.listener != null) {
            manager.listener.onStart();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (manager.listener != null) {
            manager.listener.onSuccess(action);
        }
    }

}
