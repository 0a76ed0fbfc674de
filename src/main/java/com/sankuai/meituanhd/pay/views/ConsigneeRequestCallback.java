/*
 * Turns the consignee service's request outcomes into UI changes for ConsigneeEditorView. These
 * include alerts or toasts for messages, a progress dialog while a save runs, and, on success,
 * copying the form values into the consignee before it is updated or saved.
 */
package com.sankuai.meituanhd.pay.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseActivity;
import com.sankuai.meituanhd.pay.util.PayDialogContainerFragment;

import unnamed.DialogUtils;
import unnamed.ExtendedReporter;

final class ConsigneeRequestCallback implements ExtendedReporter {
    final ConsigneeEditorView editor;

    private ConsigneeRequestCallback(ConsigneeEditorView params) {
        editor = params;
    }

    @Override
    public final void reportCode(int code, String message) {
        // Code 0 shows the message in an alert hosted by PayDialogContainerFragment, code 1 as a
        // toast; other codes are ignored.
        if (code == 0) {
            Dialog dialog = DialogUtils.createAlert(editor.activity, "出错了", message, 0);
            PayDialogContainerFragment.showDialog(dialog, editor.activity.getSupportFragmentManager());
        } else if (code == 1) {
            DialogUtils.showToast(editor.activity.getApplicationContext(), message, false);
        }
    }

    /**
     * Errors go to the hosting activity's handleException, so the editor's activity must be a
     * BaseActivity or the cast throws.
     */
    @Override
    public final void reportError(Exception exception) {
        ((BaseActivity) editor.activity).handleException(exception);
    }

    @Override
    public final void reportMessage(String message) {
        // Disabling save first blocks a second request while this one runs.
        editor.saveButton.setEnabled(false);
        String progressMsg = editor.activity.getString(R.string.consignee_save);
        editor.progressDialog = DialogUtils.createProgressDialog(editor.activity, "", progressMsg, false, true);
        PayDialogContainerFragment.showDialog(editor.progressDialog, editor.activity.getSupportFragmentManager());
        // 取消进度框时重新启用保存按钮
        editor.progressDialog.setOnCancelListener(editor.saveCancelListener);
    }


    @Override
    public final void reportValue(String key, Object v) {
        if (key == "create") {
            // v is read through its string form as the new consignee id; a non-numeric value
            // throws NumberFormatException.
            int id = Integer.valueOf(String.valueOf(v));
            editor.consignee.setId(id);
        }
        editor.consignee.setName(editor.nameInput.getText().toString());
        editor.consignee.setPhone(editor.phoneInput.getText().toString());
        editor.consignee.setPostCode(editor.postcodeInput.getText().toString());
        // Needs all three area selections set by the spinner listeners; a missing one throws
        // NullPointerException.
        editor.consignee.setProvince(editor.selectedProvince.getId());
        editor.consignee.setCity(editor.selectedCity.getId());
        editor.consignee.setDistrict(editor.selectedDistrict.getId());
        // The province, city and district names are joined with no separator; e.g. "A", "B" and
        // "C" give "ABC".
        String first = editor.selectedProvince.getName() + editor.selectedCity.getName()
                + editor.selectedDistrict.getName();
        String last = editor.addressInput.getText().toString();
        editor.consignee.setFirstAddress(first);
        editor.consignee.setLastAddress(last);

        if (editor.modeIndex == ConsigneeEditorView.MODE_EDIT) {
            editor.consigneeService.updateAddress(editor.consignee);
            // 返回回调，通知返回上级。
            if (editor.callback != null) {
                editor.callback.onComplete();
            }
        } else if(editor.modeIndex == ConsigneeEditorView.MODE_CREATE){
            editor.consigneeService.saveAddress(editor.consignee);

            Intent intent = new Intent();
            // Create mode returns the saved consignee to the caller as the "consignee" extra with
            // RESULT_OK, then closes the activity instead of calling callback.
            intent.putExtra("consignee", editor.consignee);
            editor.activity.setResult(Activity.RESULT_OK, intent);
            editor.activity.finish();
        }
    }

    @Override
    public final void reportEvent(String event) {
        // Restores the save button and dismisses any progress dialog.
        editor.saveButton.setEnabled(true);
        if (editor.progressDialog != null) {
            editor.progressDialog.dismiss();
        }
    }

    /**
     * Package-visible entry used by ConsigneeEditorView; the byte argument is ignored and the call
     * delegates to the private constructor.
     */
    ConsigneeRequestCallback(ConsigneeEditorView params, byte ignored) {
        this(params);
    }
}
