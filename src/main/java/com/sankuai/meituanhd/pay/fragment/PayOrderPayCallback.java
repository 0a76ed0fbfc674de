/*
 * Receives the stages of the order payment request and drives the pay order fragment from them.
 * reportMessage disables the pay button while the request runs, and reportEvent restores it.
 * reportError hands failures to the fragment, and reportCode shows the given text as an alert for
 * code 0 or a toast for code 1. reportValue picks the next step from the returned payment data and
 * the fragment's selectedPayId.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.os.Bundle;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.util.PayDialogContainerFragment;

import unnamed.AlipayPayment;
import unnamed.DialogUtils;
import unnamed.JumpType;
import unnamed.ExtendedReporter;

final class PayOrderPayCallback
    implements ExtendedReporter
{

    final PayOrderFragment fragment;

    private PayOrderPayCallback(PayOrderFragment payorderfragment)
    {
        fragment = payorderfragment;
    }

    PayOrderPayCallback(PayOrderFragment payorderfragment, byte byte0)
    {
        this(payorderfragment);
    }

    @Override
    public final void reportError(Exception exception)
    {
        exception.printStackTrace();
        fragment.handleException(exception);
    }

    @Override
    public final void reportEvent(String s)
    {
        // Re-enables the button that reportMessage disabled, so another submit is possible only after
        // the request ends.
        fragment.payButton.setEnabled(true);
        fragment.payButton.setText(R.string.payorder_buy_now);
    }

    @Override
    public final void reportCode(int i, String s)
    {
        // Any other code shows nothing.
        if(i == 0)
            PayDialogContainerFragment.showDialog(DialogUtils.createAlert(fragment.getActivity(), "\u51fa\u9519\u4e86", s, 0), fragment.getFragmentManager());
        else
        if(i == 1)
            DialogUtils.showToast(fragment.getActivity().getApplicationContext(), s, false);
    }

    @Override
    public final void reportMessage(String s)
    {
        fragment.payButton.setEnabled(false);
        fragment.payButton.setText(R.string.payorder_post);
    }

    @Override
    public final void reportValue(String s, Object obj)
    {
        // Read before the null check because every branch puts it in a bundle or a payment.
        String orderId = String.valueOf(fragment.order.getOrderId());
        // No payment data: the order is already settled
        if(obj == null)
        {
            obj = new Bundle();
            ((Bundle) (obj)).putString("orderId", orderId);
            ((Bundle) (obj)).putSerializable("order", fragment.order);
            ((Bundle) (obj)).putInt("payment", 2);
            // Jump target 5 with payment 2 is the same pair OrderWebViewClient sends for an
            // order-return URL.
            fragment.listener.onJump(JumpType.jump, 5, ((Bundle) (obj)));
            return;
        }
        // The text form of the returned value: the payment string in the app branch, or the page
        // URL in the web branch.
        String payData = String.valueOf(obj);
        // 101: Alipay app, 201: Alipay web
        if(fragment.selectedPayId == 101)
        {
            fragment.mLifecycleHelper.trackEvent(Integer.valueOf(R.string.pay_category), Integer.valueOf(R.string.pay_payorder_category), Integer.valueOf(R.string.pay_payorder_alipay_app));
            (new AlipayPayment(fragment.getActivity(), orderId, fragment.order)).pay(payData);
            return;
        }
        if(fragment.selectedPayId == 201)
        {
            fragment.mLifecycleHelper.trackEvent(Integer.valueOf(R.string.pay_category), Integer.valueOf(R.string.pay_payorder_category), Integer.valueOf(R.string.pay_payorder_alipay_web));
            obj = new Bundle();
            ((Bundle) (obj)).putString("orderId", orderId);
            ((Bundle) (obj)).putSerializable("order", fragment.order);
            ((Bundle) (obj)).putString("url", payData);
            ((Bundle) (obj)).putInt("payment", 1);
            // Target 4 with payment 1 matches OrderWebViewClient's alipay.com handoff; here the
            // bundle also carries the order object.
            fragment.listener.onJump(JumpType.jump, 4, ((Bundle) (obj)));
            return;
        } else
        {
            // Any other selectedPayId ends with no action.
            return;
        }
    }
}
