/*
 * Opens ConsigneeActivity from the buy screen, passing the selected consignee's id under the extra
 * "id", or -1 when none is selected. When the device is offline, it only shows a toast.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.ConsigneeActivity;

import unnamed.AppUtils;
import unnamed.DialogUtils;

final class BuyConsigneeClickListener implements View.OnClickListener {

    BuyConsigneeClickListener(BuyFragment fragment) {
        buyFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.isNetworkUnavailable(buyFragment.getActivity()
                .getApplicationContext())) {
            DialogUtils.showToast(buyFragment.getActivity()
                    .getApplicationContext(),
                    Integer.valueOf(
                    	R.string.notice_offline_when_action), 
                    false);
        } else {
            Intent connsgneeIntent = new Intent(buyFragment.getActivity()
                    .getApplicationContext(), ConsigneeActivity.class);
            // buyInfo must already be loaded here, because it is dereferenced without a null
            // check.
            if (buyFragment.buyInfo.hasSelectedConsignee()) {
                connsgneeIntent.putExtra("id", buyFragment.buyInfo
                        .getSelectedConsignee().getId());
            } else {
                connsgneeIntent.putExtra("id",
                        -1);
            }
            // Android delivers the picker's result back to BuyFragment tagged with request code 3.
            buyFragment.startActivityForResult(connsgneeIntent, 3);
        }
    }

    private final BuyFragment buyFragment;

}
