/*
 * Validates the count box after each edit. An empty number sets buyNum to 0. A parsable number
 * that checkChange accepts becomes buyNum, and anything else puts the old number back. Accepted
 * values go to the change listener, then the caret moves to the end and the buttons are refreshed.
 */
package com.sankuai.meituanhd.common.views;

import android.text.Editable;
import android.text.TextWatcher;

final class NumberTextWatcher implements TextWatcher {

    final GoodsNumCountView goodsNumCountView;

    NumberTextWatcher(GoodsNumCountView goodsNumCountView) {
        this.goodsNumCountView = goodsNumCountView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Zero is accepted without checkChange.
        if (GoodsNumCountView.isEmptyNumber(s)) {
            goodsNumCountView.buyNum = 0;

            if (goodsNumCountView.buyNumChangedListener != null) {
                goodsNumCountView.buyNumChangedListener.onNumChanged(0);
            }
        } else {
            boolean isValid = true;
            int num = 0;
            try {
                // Parse failures, such as letters or values beyond the int range, mark the input
                // invalid instead of throwing.
                num = Integer.valueOf(s.toString());
            } catch (Exception e) {
                isValid = false;
            }

            int oldNum = goodsNumCountView.buyNum;
            // 输入有效且检查通过，认为是合理输入，否则还原
            if (!isValid || !goodsNumCountView.checkChange(num - oldNum)) {
                // checkChange gets the change, not the total: going from 3 to 5 passes 2.
                goodsNumCountView.numberEdit.setText(String.valueOf(oldNum));
            } else {
                goodsNumCountView.buyNum = num;

                if (goodsNumCountView.buyNumChangedListener != null) {
                    goodsNumCountView.buyNumChangedListener.onNumChanged(goodsNumCountView.buyNum);
                }
            }
        }

        // Runs on every path, including a restore, so the caret always ends up after the last
        // digit.
        Editable editable = goodsNumCountView.numberEdit.getText();
        if (editable != null) {
            goodsNumCountView.numberEdit.setSelection(editable.length());
        }

        // Runs after buyNum has settled, so the button states match the final value.
        goodsNumCountView.updateButtons();
    }
}
