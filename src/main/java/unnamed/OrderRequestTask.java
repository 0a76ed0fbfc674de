/*
 * Base task for BuyInfoController requests, built on ErrorSkippingRequest. BuyInfoCallback reads
 * the action tag it keeps directly. It forwards exceptions and each request's finish to the
 * controller's listener.
 */
package unnamed;

import roboguice.util.Ln;

class OrderRequestTask<T> extends ErrorSkippingRequest<T> {
    String action = "";
    final BuyInfoController controller;

    public OrderRequestTask(BuyInfoController paramBuyInfoController, String mobileRpcUrl, String[] params) {
        super(mobileRpcUrl, params);
        this.controller = paramBuyInfoController;
        // Logs the JSON batch in params[1], so fewer than two params throw here.
        Ln.d(params[1], new Object[0]);

    }

    public final void setAction(String paramString) {
        this.action = paramString;
    }

    @Override
    protected void onException(Exception paramException) {
        super.onException(paramException);
        this.controller.listener.reportError(paramException);
    }

    @Override
    protected void onFinally() {
        super.onFinally();
        // On finish, the action is passed to reportMessage rather than reportEvent.
        this.controller.listener.reportMessage(this.action);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Reporter reporter = this.controller.listener;
        String action = this.action;
    }
}
