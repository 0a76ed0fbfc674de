/*
 * Handles both save controls of ConsigneeEditorView. It validates the four text fields, then
 * builds a one-element JSON array request carrying the form values and selected area ids, and
 * hands it to consigneeService. Edit mode sends an update with the consignee's id, create mode an
 * add. The service outcome arrives at ConsigneeRequestCallback.
 */
package com.sankuai.meituanhd.pay.views;

import android.text.TextUtils;
import android.view.View;

import com.sankuai.meituanhd.R;

import unnamed.JsonRequestBuilder;

final class SaveClickListener implements View.OnClickListener {
    final ConsigneeEditorView editor;

    SaveClickListener(ConsigneeEditorView params) {
        editor = params;
    }

    @Override
    public final void onClick(View v) {
        String name = editor.nameInput.getText().toString();
        String phone = editor.phoneInput.getText().toString();
        String streetDetail = editor.addressInput.getText().toString();
        String postcodeNo = editor.postcodeInput.getText().toString();

        // Checks run in order and stop at the first failure, so only that field shows an error;
        // e.g. a one-character name sets the name error and nothing else is checked.
        boolean isValid = false;

        // 验证名字
        if (TextUtils.isEmpty(name))
            editor.nameInput.setError("名字不能是空的");
        else if (name.length() < 2 || name.length() > 15)
            editor.nameInput.setError("最少2个，最多15个字");
        // 验证手机
        else if (TextUtils.isEmpty(phone))
            editor.phoneInput.setError("电话不能为空");
        else if (phone.length() < 7)
            editor.phoneInput.setError("电话不能少于7位");
            // 验证地址
        else if (TextUtils.isEmpty(streetDetail))
            editor.addressInput.setError("地址不能为空");
        else if (streetDetail.length() < 5 || streetDetail.length() > 60)
            editor.addressInput.setError("最少5个,最多60个字");
            // 验证邮编
        else if (TextUtils.isEmpty(postcodeNo))
            editor.postcodeInput.setError("邮编不能为空");
        else if (postcodeNo.length() != 6)
            editor.postcodeInput.setError("请输入6位邮政编码");
        else
            isValid = true;

        if (isValid) {
            editor.hideKeyboard();

            // These ids need all three spinner selections; a missing one throws
            // NullPointerException.
            String province = String.valueOf(editor.selectedProvince.getId());
            String city = String.valueOf(editor.selectedCity.getId());
            String district = String.valueOf(editor.selectedDistrict.getId());

            JsonRequestBuilder req = new JsonRequestBuilder();
            req.putParam("name", name);
            req.putParam("phone", phone);
            req.putParam("address", streetDetail);
            req.putParam("zipcode", postcodeNo);
            req.putParam("province", province);
            req.putParam("city", city);
            req.putParam("district", district);

            if (editor.modeIndex == ConsigneeEditorView.MODE_EDIT) {
                // Only an edit request includes the consignee's existing id.
                req.putParam("id", editor.consignee.getId());
                req.setMethod("updateaddress");
            } else {
                req.setMethod("addaddress");
            }
            // The single request object is wrapped in brackets, e.g. {...} becomes [{...}], and
            // passed as the value of a "json" key/value pair.
            String json = "[" + req.toJson() + "]";
            if (editor.modeIndex == ConsigneeEditorView.MODE_EDIT) {
                editor.consigneeService.editConsignee(new String[]{"json", json});
            } else {
                editor.tracker.trackEvent(R.string.pay_category, R.string.pay_buy_category, R.string.pay_buy_consignee_create_saveanduse);
                editor.consigneeService.createConsignee(new String[]{"json", json});
            }
        }
    }
}
