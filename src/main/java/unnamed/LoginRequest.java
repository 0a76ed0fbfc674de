/*
 * Login POST request that reports its lifecycle to the AccountService listener. onPreExecute maps
 * to onStart, onException to onError and onFinally to onFinish. On success the reply is stored
 * through parseLoginResponse, and onSuccess is reported only when a login actually resulted.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.util.Ln;

final class LoginRequest extends ApiRequest {
    final AccountService accountService;

    /**
     * The callbacks go to ownerService, while requestService only supplies the URL parameters to
     * ApiRequest; executeRequest passes the same service for both.
     */
    LoginRequest(AccountService ownerService, AccountService requestService, String url,
            String[] params) {
        super(requestService, url, params);
        this.accountService = ownerService;
    }

    @Override
    protected final void onException(Exception exception) {
        super.onException(exception);
        Ln.d("login:onException");
        exception.printStackTrace();
        if (this.accountService.listener != null) this.accountService.listener.onError(exception);
    }

    @Override
    protected final void onFinally() {
        super.onFinally();
        Ln.d("login:onFinally");
        if (this.accountService.listener != null) this.accountService.listener.onFinish();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        Ln.d("login:onPreExecute");
        if (this.accountService.listener != null) this.accountService.listener.onStart();
    }

    /**
     * The reply is stored before the listener is told, so isLoggedIn reflects the new id and token
     * at that point.
     */
    @Override
    protected final void onSuccess(Object o) throws JSONException, ApiException {
        JSONObject resp = (JSONObject) o;
        super.onSuccess(resp);
        Ln.d("login:onSuccess");
        accountService.parseLoginResponse(resp);
        Ln.d(resp.toString());
        // A reply without "user" has already been reported through onError.
        if (accountService.listener != null && accountService.isLoggedIn()) accountService.listener.onSuccess();
        AccountService service = accountService;
        TaskCallback callback = accountService.listener;
        // After a reply the listener is dropped, so a caller has to set it again before the next
        // login.
        service.clearListener();
    }

}
