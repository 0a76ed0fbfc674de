/*
 * Keeps the buy fragment's order comment in step with an edit field. After each edit lands, the
 * whole text is copied into the fragment's buyInfo, and nothing is done while buyInfo is null.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class BuyCommentWatcher
    implements TextWatcher
{

    final BuyFragment fragment;

    BuyCommentWatcher(BuyFragment buyfragment)
    {
        fragment = buyfragment;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Empty text clears the comment in buyInfo.
        if(fragment.buyInfo != null)
            fragment.buyInfo.setComment(TextUtils.isEmpty(editable) ? null : editable.toString());
    }

    /**
     * Only afterTextChanged acts; both earlier callbacks stay empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
