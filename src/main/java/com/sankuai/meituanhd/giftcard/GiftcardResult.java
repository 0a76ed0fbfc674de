/*
 * Shows the outcome of a successful charge. ChargeCallback passes the reply's data object as a
 * JSON string extra named "data". It is parsed here for the card value and the new account credit,
 * and both are formatted with formatTwoDecimals into string resources. The two buttons lead back
 * to a fresh Giftcard screen or on to the deals tab.
 */
package com.sankuai.meituanhd.giftcard;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseActivity;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

import unnamed.JsonMap;
import unnamed.StringFormatter;

public class GiftcardResult extends BaseActivity {

    @InjectView(R.id.value)
    private TextView valueView;

    @InjectView(R.id.credit)
    private TextView creditView;

    @InjectView(R.id.recharge)
    private Button rechargeButton;

    @InjectView(R.id.deal)
    private Button dealButton;

    @InjectExtra("data")
    private String dataJson;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giftcard_result);
        rechargeButton.setOnClickListener(new ResultBackListener(this));
        dealButton.setOnClickListener(new DealClickListener(this));
        final JsonMap data = JsonMap.parse(dataJson);
        final float value = data.getFloat("value");
        final float credit = data.getFloat("credit");
        valueView.setText(getString(R.string.giftcard_result_value, StringFormatter
                .formatTwoDecimals(value)));
        creditView.setText(getString(R.string.giftcard_result_credit, StringFormatter.formatTwoDecimals(credit)));
    }

}
