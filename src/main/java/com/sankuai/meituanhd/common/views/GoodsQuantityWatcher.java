/*
 * Applies edits made in an item's quantity field to the item at GoodsView.focusedIndex, so that
 * index must be set before the text changes. afterTextChanged parses the text and asks checkChange
 * whether the change is allowed. If it is, the item count, totalNum and buySumListener are
 * updated; if not, the field is rewritten with the old count.
 */
package com.sankuai.meituanhd.common.views;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sankuai.meituanhd.pay.bean.GoodsBuyInfo;

final class GoodsQuantityWatcher implements TextWatcher {

    /** 产品显示视图 */
    final GoodsView goodsView;

    GoodsQuantityWatcher(GoodsView goodsView) {
        this.goodsView = goodsView;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public final void afterTextChanged(Editable s) {
        // An empty field leaves the stored count alone, and the field is set to "0".
        if (!TextUtils.isEmpty(s)) {
            GoodsBuyInfo buyInfo = this.goodsView.goodsList.get(this.goodsView.focusedIndex);
            int originNum = buyInfo.getNum();
            int num = 0;
            boolean success = true;
            try {
                // Text that is not an int, including a value out of int range, leaves success
                // false, so the field is reset to the old count.
                num = Integer.valueOf(s.toString());
            } catch (Exception e) {
                success = false;
            }
            int delta = num - originNum;
            if (success && this.goodsView.checkChange(this.goodsView.focusedIndex, delta)) {
                buyInfo.setNum(num);
                // The total moves by the difference. For example, a total of 5 with this item
                // going from 2 to 4 gives 5 - 2 + 4 = 7.
                this.goodsView.totalNum = this.goodsView.totalNum - originNum + num;
                if (this.goodsView.buySumListener != null) {
                    this.goodsView.buySumListener.onNumChanged(this.goodsView.totalNum);
                }
            } else {
                ((GoodsViewHolder) this.goodsView.itemHolders.get(this.goodsView.focusedIndex)).numEditText
                        .setText(String.valueOf(originNum));
            }
        } else {
            ((GoodsViewHolder) this.goodsView.itemHolders.get(this.goodsView.focusedIndex)).numEditText.setText("0");
        }
        // Every path ends by placing the cursor after the last character of the field at
        // focusedIndex.
        Editable editable = ((GoodsViewHolder) this.goodsView.itemHolders.get(this.goodsView.focusedIndex)).numEditText
                .getText();
        if (editable != null) {
            ((GoodsViewHolder) this.goodsView.itemHolders.get(this.goodsView.focusedIndex)).numEditText
                    .setSelection(editable.length());
        }
        // This runs after every edit, whether it was accepted, rejected or empty.
        this.goodsView.setChangeEnabled();
    }
}
