/*
 * Loads the order behind a payment result and switches the result fragment between its loading and
 * main layouts. onPreExecute shows the loading layout. onSuccess shows success or failure based on
 * the order's purchase time, and onException shows the load-failed view. onFinally shows that view
 * if hasLoaded is still false, then swaps back to the main layout.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.text.TextUtils;

import org.json.JSONException;

import unnamed.ApiException;
import unnamed.SignedPostRequest;

import com.sankuai.meituanhd.myorder.bean.OrderBean;
import com.sankuai.meituanhd.pay.util.OrderExpiry;

final class PayResultLoadTask extends SignedPostRequest
{

    final PayResultFragment fragment;

    PayResultLoadTask(PayResultFragment payresultfragment, String s, String as[])
    {
        super(s, as);
        fragment = payresultfragment;
    }

    @Override
    protected final void onException(Exception exception)
    {
        super.onException(exception);
        PayResultFragment.showLoadFailed(fragment);
        // Setting hasLoaded here stops onFinally from showing the failure a second time.
        fragment.hasLoaded = true;
    }

    @Override
    protected final void onFinally()
    {
        super.onFinally();
        if(!fragment.hasLoaded)
            PayResultFragment.showLoadFailed(fragment);
        fragment.mainLayout.setVisibility(0);
        fragment.dataLoadLayout.setVisibility(8);
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        fragment.dataLoadLayout.setVisibility(0);
        fragment.mainLayout.setVisibility(8);
    }

    @Override
    protected final void onSuccess(Object obj)
        throws JSONException, ApiException
    {
        obj = (OrderBean)obj;
        super.onSuccess(obj);
        // Set before the null check, so a null order ends with no result view and no load-failed
        // view from onFinally.
        fragment.hasLoaded = true;
        if(obj != null)
        {
            long l = ((OrderBean) (obj)).getPurchasedAt();
            ((OrderBean) (obj)).getPrice();
            String s = ((OrderBean) (obj)).getTitle();
            String s1 = ((OrderBean) (obj)).getDealId();
            // An empty title falls back to the one the fragment finds for the deal id.
            if(TextUtils.isEmpty(s))
                s = PayResultFragment.getDealTitle(fragment, s1);
            long l1 = OrderExpiry.getExpiryTime(((OrderBean) (obj)));
            // A purchase time means the payment went through
            if(l > 0L)
            {
                PayResultFragment.showPaySuccess(fragment, s, fragment.orderId, l1);
                // On success, orders are flagged as paid and created, and the last balance refresh
                // time is reset to 0.
                fragment.orderManager.setOrdersPaid(true);
                fragment.orderManager.setOrdersCreated(true);
                fragment.mAccountService.setLastBalanceRefresh(0L);
                return;
            } else
            {
                PayResultFragment.showPayFailed(fragment, s, fragment.orderId);
                return;
            }
        } else
        {
            return;
        }
    }
}
