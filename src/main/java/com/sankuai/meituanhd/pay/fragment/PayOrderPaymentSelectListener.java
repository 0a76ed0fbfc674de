/*
 * Makes the payment list behave as a single choice. A click on a row moves the check from the old
 * row to the clicked one, in both the radio views and the PayMethod models, and stores the new
 * method's id in selectedPayId.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;
import android.widget.RadioButton;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.bean.PayMethod;

import unnamed.PaymentViewHolder;

final class PayOrderPaymentSelectListener
    implements android.view.View.OnClickListener
{

    final PayOrderFragment fragment;

    PayOrderPaymentSelectListener(PayOrderFragment payorderfragment)
    {
        fragment = payorderfragment;
    }

    @Override
    public final void onClick(View view)
    {
        int i = ((PaymentViewHolder)view.getTag()).position;
        // A click on the row already selected changes nothing.
        if(fragment.selectedIndex != i)
        {
            fragment.selectedPayId = ((PayMethod)fragment.payList.get(i)).getId();
            // Rows are looked up by list position, so selectedIndex must point at a child
            // currently in paymentList; getChildAt returns null outside that range.
            RadioButton previousRadio = ((PaymentViewHolder)fragment.paymentList.getChildAt(fragment.selectedIndex).getTag()).checkedRadio;
            previousRadio.setChecked(false);
            previousRadio.setButtonDrawable(R.drawable.btn_radio_off);
            RadioButton selectedRadio = ((PaymentViewHolder)fragment.paymentList.getChildAt(i).getTag()).checkedRadio;
            selectedRadio.setChecked(true);
            selectedRadio.setButtonDrawable(R.drawable.btn_radio_on);
            // The models follow the radios, so a rebuilt list keeps only this method checked.
            fragment.payList.get(fragment.selectedIndex).setChecked(false);
            fragment.payList.get(i).setChecked(true);
            fragment.selectedIndex = i;
        }
    }
}
