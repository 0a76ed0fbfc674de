/*
 * Signed request that loads delivery tracking data for one order into a DeliveryInfoFragment and
 * keeps records in the fragment's DAO under that order id. Before the request, onPreExecute shows
 * a loading message, shows any cached trace for the order, and switches to an error message when
 * the network is unavailable. onSuccess clears the detail views and hands the deliveryinfo object
 * to the fragment's handleResponse. onException shows the error text and stores it as a type 3
 * record, and onFinally hides the progress layout.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.view.View;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.myorder.bean.DeliveryInfo;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.util.Ln;

import unnamed.ApiException;
import unnamed.AppUtils;
import unnamed.DialogUtils;
import unnamed.SignedUrlRequest;

final class DeliveryInfoLoadTask extends SignedUrlRequest {
    final DeliveryInfoFragment fragment;

    DeliveryInfoLoadTask(DeliveryInfoFragment fragment, String url) {
        super(url);
        this.fragment = fragment;
    }

    protected final void onException(Exception mException) {
        super.onException(mException);
        Ln.d(mException.getMessage());
        Ln.d(mException.getCause());

        // When hasDeliveryTrace is set, the view keeps what it shows and nothing is stored.
        if(!this.fragment.hasDeliveryTrace) {
            this.fragment.loadingMessage.setGravity(3);
            this.fragment.loadingMessage.setTextColor(-16777216);
            this.fragment.loadingMessage.setText(mException.getMessage());
            //存储查询错误信息到数据库
            DeliveryInfo info = new DeliveryInfo();
            // The record is keyed by the order id, the same value onPreExecute queries with
            // "id=?", so a later load for this order finds it.
            info.setId(DeliveryInfoFragment.getOrderId(this.fragment));
            info.setType(3);
            info.setContent(mException.getMessage());
            this.fragment.mDeliveryInfoDaoImpl.insert(info);
        }
    }

    protected final void onFinally() {
        super.onFinally();
        this.fragment.progressLayout.setVisibility(8);
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.fragment.loadingMessage.setGravity(17);
        this.fragment.loadingMessage.setTextColor(-7829368);
        this.fragment.loadingMessage.setText("加载中......");
        boolean networkUnavailable = AppUtils.isNetworkUnavailable(this.fragment.getActivity().getApplicationContext());
        // A non-empty result for this order id means cached data exists, so it is shown at once.
        // When offline, the spinner is hidden as well and a toast reports that the update failed.
        if (this.fragment.mDeliveryInfoDaoImpl.query(null, "id=?",
                new String[]{Long.toString(DeliveryInfoFragment.getOrderId(this.fragment))},
                null, null, null).size() != 0) {
            this.fragment.loadCachedTrace();
            if (networkUnavailable) {
                this.fragment.progressLayout.setVisibility(8);
                DialogUtils.showToast(this.fragment.getActivity().getApplicationContext(), "网络出错了，更新失败", false);
            }
        }
        // Runs whether or not a cache was found, so offline the loading text is replaced by the
        // error string in left-aligned error styling.
        if (networkUnavailable) {
            this.fragment.loadingMessage.setGravity(3);
            this.fragment.loadingMessage.setTextColor(-16777216);
            this.fragment.loadingMessage.setText(R.string.meituan_error);
        }
    }

    protected final void onSuccess(Object mResult) throws JSONException, ApiException {
        JSONObject hResult = (JSONObject)mResult;
        super.onSuccess(hResult);
        JSONObject mInfo = hResult.optJSONObject("deliveryinfo");
        if (mInfo != null) {
            Ln.d(mInfo.optString("message"));
        }
        // Old detail views are removed before handleResponse runs, which gets mInfo even when the
        // deliveryinfo key was missing and it is null.
        this.fragment.detailContainer.removeAllViews();
        this.fragment.loadingMessage.setVisibility(View.VISIBLE);
        this.fragment.handleResponse(mInfo);
    }
}
