/*
 * Copies a comment field's text into the order info as it is edited. Only afterTextChanged acts;
 * the other two callbacks do nothing.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class BuyCommentWatcher2 implements TextWatcher {

    BuyCommentWatcher2(BuyFragment fragment) {
        buyFragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Nothing is stored until buyInfo has been loaded, so edits made before that are dropped
        // instead of dereferencing null.
        if (buyFragment.buyInfo != null) {
            // Null or empty text is stored as an empty string, so a written comment is never null.
            if (!TextUtils.isEmpty(s)) {
                buyFragment.buyInfo.setDeliveryComment(s.toString());
            } else {
                buyFragment.buyInfo.setDeliveryComment("");
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before,
            int count) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {

    }

    private final BuyFragment buyFragment;

}
