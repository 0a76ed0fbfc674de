/*
 * Handles the reply to a balance check started by CheckCardListener. Errors, whether in the reply
 * or from the request itself, appear inline in errorView, and the whole password is selected so
 * the user can retype it. A check whose data has success equal to 1 opens the charge confirmation
 * dialog showing the card value. The progress dialog lives in Giftcard.loadingDialog; onStart
 * opens it and onFinally dismisses it.
 */
package com.sankuai.meituanhd.giftcard;

import android.text.Selection;
import android.view.View;

import com.sankuai.common.net.ResultCallback;
import com.sankuai.meituanhd.R;

import org.apache.http.client.HttpResponseException;

import unnamed.DialogUtils;
import unnamed.JsonMap;

/**
 * 检查折扣卡的回调。
 *
 */
/* package */ final class CheckCallback implements ResultCallback {

    final Giftcard activity;

    /* package */ CheckCallback(Giftcard activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.loadingDialog = DialogUtils.showProgress(activity, activity.getString(R.string.giftcard_checking));
    }

    @Override
    public final void onInterrupted(Exception e) {
    }

    @Override
    public final void onSuccess(Object obj) {
        JsonMap result = (JsonMap) obj;
        if (result.containsKey("error")) {
            final JsonMap error = result.getJsonMap("error");
            String msg = error.getString("message");
            activity.errorView.setText(msg);
            activity.errorView.setVisibility(View.VISIBLE);
            Selection.selectAll(activity.passwordInput.getText());
        } else {
            JsonMap data = result.getJsonMap("data");
            // Only a success value of exactly 1 counts; a missing flag or any other value falls
            // through to the generic no-data alert.
            if (data.containsKey("success") && (data.getInt("success") == 1)) {
                float value = data.getFloat("value");
                Giftcard.createChargeDialog(activity, value).show();
            } else {
                DialogUtils.showAlert(activity, "错误", activity.getString(R.string.meituan_error_nodata), 0);
            }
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
        // An HTTP status error shows its own message instead of the activity's generic text for
        // the exception.
        if (e instanceof HttpResponseException) {
            error = e.getMessage();
        }
        activity.errorView.setText(error);
        activity.errorView.setVisibility(View.VISIBLE);
        Selection.selectAll(activity.passwordInput.getText());
    }

}
