/*
 * Records a tracking event and then asks the fragment's checker service for a manual version
 * check.
 */
package com.sankuai.meituanhd.more.fragment;

import android.view.View;

import com.sankuai.meituanhd.R;

final class VersionUpdateClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    VersionUpdateClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.mLifecycleHelper.trackEvent(R.string.more_category,
                R.string.more_version_update);
        fragment.mCheckerService.manualCheck();
    }
}
