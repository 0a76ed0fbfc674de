package com.sankuai.meituan.common.ad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sankuai.meituanhd.common.ad.MtAdWebView;

import unnamed.JsonMap;

/**
 * Opens an ad's target from its content: a deal ad (type 2) its deal, an app ad (type 9 or 10)
 * its download page, any other ad its web page in MtAdWebView.
 */
final class AdClickListener implements View.OnClickListener {

    final AdView view;
    final JsonMap ad;
    final int type;

    AdClickListener(AdView view, JsonMap ad, int type) {
        this.view = view;
        this.ad = ad;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        JsonMap content = ad.getJsonMap("content");
        Intent intent;
        if (type == 2) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ishop://www.shop.example/deal/?did=" + content.getString("did")));
        } else if (type == 9 || type == 10) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getString("url")));
        } else {
            intent = new Intent(view.getContext(), MtAdWebView.class);
            intent.putExtra("url", content.getString("url"));
        }
        view.getContext().startActivity(intent);
    }
}
