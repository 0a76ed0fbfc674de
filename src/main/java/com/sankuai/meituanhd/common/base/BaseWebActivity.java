/*
 * Hosts a BaseWebFragment in a full-screen FrameLayout built in code and hands it the launching
 * intent's extras as arguments. The Back key is routed to the fragment's page history. WebView
 * platform notifications are enabled in onStart and disabled in onStop.
 */
package com.sankuai.meituanhd.common.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sankuai.meituanhd.R;

import roboguice.util.Ln;

/**
 * 用于打开网页
 */
public class BaseWebActivity extends BaseActivity {
    private BaseWebFragment mWebFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // The container needs an id because the transaction below places the fragment by container
        // id.
        root.setId(R.id.web_fragment_container);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        mWebFragment = new BaseWebFragment();
        // The extras pass through unchanged, so the fragment sees whatever keys the caller put on
        // the intent; null extras give it no arguments.
        mWebFragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(root.getId(), mWebFragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back closes the activity only when the fragment has no page history to go back to; the
        // Back key is consumed here and does not go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mWebFragment.goBack()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        WebView.enablePlatformNotifications();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A failure while disabling notifications is logged and not rethrown.
        try {
            WebView.disablePlatformNotifications();
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
