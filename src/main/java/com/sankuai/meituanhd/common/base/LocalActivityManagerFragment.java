/*
 * Hosts embedded activities inside a support fragment. It forwards each lifecycle step, create,
 * resume, pause, stop and destroy, to one LocalActivityManager, and it saves and restores that
 * manager's state under one bundle key.
 */
package com.sankuai.meituanhd.common.base;

import android.app.LocalActivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/** A fragment owning a LocalActivityManager whose embedded activities follow its lifecycle. */
@SuppressWarnings("deprecation")
public class LocalActivityManagerFragment extends Fragment {
    private static final String STATE = "localActivityManagerState";
    private LocalActivityManager mLocalActivityManager;

    protected LocalActivityManager getLocalActivityManager() {
        return mLocalActivityManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The true argument puts the manager in single mode, so only one embedded activity is
        // resumed at a time.
        mLocalActivityManager = new LocalActivityManager(getActivity(), true);
        // On first creation there is no saved bundle, so null is passed and the embedded
        // activities start fresh.
        mLocalActivityManager.dispatchCreate(savedInstanceState == null ? null : savedInstanceState.getBundle(STATE));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(STATE, mLocalActivityManager.saveInstanceState());
    }

    @Override
    public void onResume() {
        super.onResume();
        mLocalActivityManager.dispatchResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The finishing flag lets the embedded activities finish together with their host rather
        // than only pause.
        mLocalActivityManager.dispatchPause(getActivity().isFinishing());
    }

    @Override
    public void onStop() {
        super.onStop();
        mLocalActivityManager.dispatchStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocalActivityManager.dispatchDestroy(getActivity().isFinishing());
    }
}
