/*
 * Confirms the choice: after tracking the click, it returns the consignee at checkedPosition to
 * the caller as a Serializable extra named "consignee" with RESULT_OK. It then finishes the
 * activity.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.R;

import java.io.Serializable;

final class ConsigneeChooseClickListener implements View.OnClickListener {

    ConsigneeChooseClickListener(ConsigneeFragment fragment) {
        consigneeFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        consigneeFragment.mLifecycleHelper.trackEvent(
                Integer.valueOf(R.string.pay_category),
                Integer.valueOf(R.string.pay_buy_category),
                Integer.valueOf(R.string.pay_buy_consignee_choose));
        consigneeFragment.updateCheckedState();
        Intent resultIntent = new Intent();
        // checkedPosition is read after updateCheckedState has run. The lookup throws
        // IndexOutOfBoundsException when it is -1 or past the end of the list.
        resultIntent.putExtra("consignee", (Serializable) consigneeFragment.consignees
                .get(consigneeFragment.checkedPosition));
        consigneeFragment.getActivity().setResult(Activity.RESULT_OK, resultIntent);
        consigneeFragment.getActivity().finish();
    }

    private final ConsigneeFragment consigneeFragment;

}
