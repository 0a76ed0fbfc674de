package com.sankuai.meituanhd.more.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sankuai.meituanhd.R;

import unnamed.CacheStore;

final class ScoreClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    ScoreClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.mLifecycleHelper.trackEvent(R.string.more_category,
                R.string.more_score);
        final Intent localIntent = new Intent();
        localIntent.setData(Uri.parse("market://details?id=com.sankuai.meituanhd"));
        // Setting the package narrows resolution to that one app when it is installed.
        localIntent.setPackage("com.android.vending");
        try {
            fragment.startActivity(localIntent);
        } catch (ActivityNotFoundException e) {
            localIntent.setPackage(null);
            try {
                fragment.startActivity(localIntent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
        CacheStore.getInstance(fragment.getActivity().getApplicationContext());
    }
}
