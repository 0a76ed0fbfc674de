/*
 * ListFragment base that fetches the Tracker instance and injects members through the hosting
 * activity's injector: non-view fields in onCreate, view fields in onViewCreated once the view
 * exists. Launches add FLAG_ACTIVITY_CLEAR_TOP; a missing target shows a toast and other failures
 * are logged.
 */
package com.sankuai.meituanhd.common.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.Toast;

import roboguice.RoboGuice;
import roboguice.util.Ln;

import unnamed.Tracker;

public class BaseRoboListFragment extends ListFragment {
    /**
     * Set in onCreate and null before that.
     */
    protected Tracker mLifecycleHelper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleHelper = Tracker.getInstance();
        // Needs getActivity() to be non-null, that is, the fragment must already be attached.
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RoboGuice.getInjector(getActivity()).injectViewMembers(this);
    }

    @Override
    public void startActivity(final Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "不支持此操作", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        // Added outside the try, so unlike startActivity a null intent throws here rather than
        // being logged.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "不支持此操作", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

}
