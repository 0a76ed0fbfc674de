/*
 * Signup RPC request whose string reply is logged and handed to SignupController.handleResponse
 * along with the action it was sent for.
 */
package unnamed;

import org.json.JSONException;

import roboguice.util.Ln;

final class SignupRequest extends RpcRequest {
    final SignupController owner;

    SignupRequest(SignupController owner, String url, String[] params) {
        super(owner, url, params);
        this.owner = owner;
    }

    @Override
    protected final void onSuccess(Object response) throws JSONException, ApiException {
        String resp = (String) response;
        Ln.d(resp);
        super.onSuccess(resp);
        String action = getAction();
        // getAction returns the label that sendRpc set, so the reply is dispatched to that step's
        // branch.
        SignupController.handleResponse(owner, action, resp);
    }

}
