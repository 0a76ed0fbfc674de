/*
 * Handles the server reply to a gift card charge request, which ChargeClickListener sends through
 * the activity's GiftCardService. onStart stores a progress dialog in the shared
 * Giftcard.loadingDialog field and onFinally dismisses it, so a check and a charge use the same
 * slot. On success the new balance goes to the account service. The reply's "data" object is then
 * passed as a string extra to GiftcardResult, which parses value and credit from it.
 */
package com.sankuai.meituanhd.giftcard;

import android.content.Intent;

import com.sankuai.common.net.ResultCallback;
import com.sankuai.meituanhd.R;

import org.apache.http.client.HttpResponseException;

import unnamed.DialogUtils;
import unnamed.JsonMap;

/**
 * 充值卡密码的回调。
 */
/* package */ final class ChargeCallback implements ResultCallback {

    final Giftcard activity;

    /* package */ ChargeCallback(Giftcard activity) {
        this.activity = activity;
    }


    @Override
    public final void onStart() {
        activity.loadingDialog = DialogUtils.showProgress(activity, activity.getString(R.string.giftcard_chargeing));
    }

    @Override
    public final void onInterrupted(Exception e) {
    }

    @Override
    public final void onSuccess(Object obj) {
        JsonMap result = (JsonMap) obj;
        // An "error" object takes priority over any "data" in the same reply, and only its message
        // is shown.
        if (result.containsKey("error")) {
            final JsonMap error = result.getJsonMap("error");
            String msg = error.getString("message");
            DialogUtils.showAlert(activity, "错误", msg, 0);
        } else if (result.containsKey("data")) {
            float credit = result.getJsonMap("data").getFloat("credit");
            activity.mAccountService.setBalance(credit);
            Intent i = new Intent(activity.getApplicationContext(), GiftcardResult.class);
            i.putExtra("data", result.getString("data"));
            activity.startActivity(i);
            // Finishing the entry screen keeps it from sitting under the result screen.
            activity.finish();
        } else {
            DialogUtils.showAlert(activity, "错误", activity.getString(R.string.meituan_error_nodata), 0);
        }
    }

    @Override
    public final void onFinally() {
        if ((activity.loadingDialog != null) && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onError(Exception e) {
        String error = activity.getErrorMessage(e);
        if (e instanceof HttpResponseException) {
            error = e.getMessage();
        }
        DialogUtils.showAlert(activity, "错误", error, 0);
    }

}
