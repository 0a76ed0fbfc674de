/*
 * Embeds another activity's window in this fragment. The subclass's intent is started under the
 * fixed id "hosted" through the inherited local activity manager, and that window's decor view
 * becomes the fragment's view; if no window comes back, the fragment's view is null.
 */
package com.sankuai.meituanhd.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

public abstract class ActivityHostFragment extends LocalActivityManagerFragment {

    /**
     * Host Activity 的 Intent
     * 
     * @return Intent
     */
    protected abstract Intent getHostIntent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent _hostIntent = getHostIntent();

        Window _window = getLocalActivityManager().startActivity("hosted", _hostIntent);

        View _view = null;

        if (_window != null) {
            _view = _window.getDecorView();
        }

        if (_view != null) {
            ViewParent _viewParent = _view.getParent();
            // A view can have only one parent, so the decor view is detached from any earlier
            // container before the fragment attaches it.
            if (_viewParent != null) {
                ((ViewGroup) _viewParent).removeView(_view);
            }
            _view.setVisibility(View.VISIBLE);
            _view.setFocusableInTouchMode(true);
            if (_view instanceof ViewGroup) {
                ((ViewGroup) _view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
        }

        return _view;
    }
}
