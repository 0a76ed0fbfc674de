/*
 * Dialog-fragment base that fetches the Tracker instance and injects members in two stages:
 * non-view fields in onCreate, and view fields once onViewCreated has a view. Launches add
 * FLAG_ACTIVITY_CLEAR_TOP; a missing target shows a toast and other failures are logged.
 */
package com.sankuai.meituanhd.common.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import roboguice.RoboGuice;
import roboguice.fragment.RoboDialogFragment;
import roboguice.util.Ln;

import unnamed.Tracker;

public class BaseDialogFragment extends RoboDialogFragment {

    public Tracker mLifecycleHelper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleHelper = Tracker.getInstance();
        // Injection uses the hosting activity's injector, so getActivity() must be non-null, as it
        // is once the fragment is attached.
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
        // The flag is added before the try, so a null intent throws instead of being logged as in
        // startActivity.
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
