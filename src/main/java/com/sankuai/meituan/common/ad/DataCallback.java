package com.sankuai.meituan.common.ad;

import unnamed.JsonMap;

/**
 * Receives the ads of a request and builds the banner from them.
 */
final class DataCallback implements AdCallback {

    final AdView view;

    DataCallback(AdView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object result) {
        AdView.parseAds(view, (JsonMap) result);
        AdView.buildAdViews(view);
        AdView.onLoadFinished(view, true);
    }

    @Override
    public void onError(Exception e) {
        AdView.onLoadFinished(view, false);
    }
}
