/*
 * Carries DealActivity through one deal request. onStart shows the loading view and hides the
 * error view. onSuccess stores and displays the first deal in the result. onError and
 * onInterrupted print the exception and show the error view. onFinally hides the loading view in
 * every case.
 */
package com.sankuai.meituanhd.deal;

import android.view.View;

import com.sankuai.common.net.ResultCallback;

import java.util.List;

import unnamed.Deal;

final class DealDataCallback implements ResultCallback {

    /** 团购详情Activity */
    final DealActivity activity;

    DealDataCallback(DealActivity activity) {
        this.activity = activity;
    }

    /**
     * @see com.sankuai.common.net.ResultCallback#onStart()
     */
    @Override
    public final void onStart() {
        this.activity.dataLoadView.setVisibility(View.VISIBLE);
        this.activity.errorView.setVisibility(View.GONE);
    }

    /**
     * @see com.sankuai.common.net.ResultCallback#onInterrupted(java.lang.Exception)
     */
    @Override
    public final void onInterrupted(Exception exception) {
        exception.printStackTrace();
        this.activity.errorView.setVisibility(View.VISIBLE);
    }

    /**
     * @see com.sankuai.common.net.ResultCallback#onFinally()
     */
    @Override
    public final void onFinally() {
        this.activity.dataLoadView.setVisibility(View.GONE);
    }

    /**
     * @see com.sankuai.common.net.ResultCallback#onSuccess(java.lang.Object)
     */
    @Override
    public final void onSuccess(Object data) {
        // Assumes a non-empty List whose first element is a Deal. Storing it in activity.deal is
        // what lets onSaveInstanceState keep it across recreation.
        List result = (List) data;
        this.activity.deal = (Deal) result.get(0);
        this.activity.deal.setDataFlag(3);
        this.activity.showDeal(this.activity.deal);
    }

    /**
     * @see com.sankuai.common.net.ResultCallback#onError(java.lang.Exception)
     */
    @Override
    public final void onError(Exception exception) {
        exception.printStackTrace();
        // The error view stays visible until it is tapped. The retry then calls loadDeal, and its
        // onStart hides the view again.
        this.activity.errorView.setVisibility(View.VISIBLE);
    }
}
