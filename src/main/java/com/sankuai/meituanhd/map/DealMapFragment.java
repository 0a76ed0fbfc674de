package com.sankuai.meituanhd.map;

import android.app.ActionBar;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituanhd.common.base.ActivityHostFragment;
import com.sankuai.meituanhd.common.views.ActionBarView;

import unnamed.CategoryItem;

/**
 * Section 1 of the main screen: hosts DealWithMap and puts a category-only filter bar in the
 * action bar. A category change is handed to the running map activity as a new intent.
 */
public class DealMapFragment extends ActivityHostFragment {

    /** Category shown on the map; null until the filter bar reports one. */
    CategoryItem category;

    private ActionBarView actionBarView;

    /**
     * Intent of the hosted map. Single top, so a repeated start delivers onNewIntent to the
     * running map instead of creating a new one.
     */
    final Intent buildIntent() {
        Intent intent = new Intent(getActivity(), DealWithMap.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    final LocalActivityManager getHostContext() {
        return getLocalActivityManager();
    }

    @Override
    protected Intent getHostIntent() {
        Intent intent = buildIntent();
        if (category != null) {
            intent.putExtra("category", category);
        }
        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        actionBarView = new ActionBarView(getActivity());
        actionBarView.setType(2);
        actionBarView.setActionBarListener(new CategoryPickListener(this));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onReshow();
    }

    /**
     * Puts this section's filter bar back into the action bar when the section is shown again.
     */
    public final void onReshow() {
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setCustomView(actionBarView);
        actionBarView.refresh();
    }
}
