/*
 * Shows a help page in a WebView with a back button, and logs an analytics event when opened with
 * a from value of 1. The page clients, the queued load and the key listener are all set up in
 * onCreateView. onDestroy drops the view references before calling the superclass.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;

import roboguice.util.Ln;

public class PayHelpFragment extends BaseRoboFragment {

    private ImageView backButton;
    WebView webView;

    ProgressBar progressBar;
    
    private int fromType;

    /**
     * The value is stored under "from"; when a fragment has no arguments, fromType stays 0.
     */
    public static PayHelpFragment newInstance(int from) {
        PayHelpFragment fragment = new PayHelpFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        fragment.setArguments(bundle);

        return fragment;
    }

    // Adds the android flag to http urls that lack it
    String appendAndroidParam(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() != null && "http".equals(uri.getScheme().toLowerCase()) && url.indexOf("f=android") < 0) {
            if (url.indexOf("?") <= 0) {
                url = url + "?f=android";
            } else {
                url = url + "&f=android";
            }
        }
        return url;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            fromType = getArguments().getInt("from");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(fromType==1){
            mLifecycleHelper.trackEvent(R.string.more_category,R.string.more_pay_help );
        }

        View view = inflater.inflate(R.layout.pay_help_fragment, container, false);

        backButton = (ImageView)view.findViewById(R.id.back);
        progressBar =(ProgressBar)view.findViewById(R.id.progress);
        webView = (WebView)view.findViewById(R.id.webview);

        backButton.setOnClickListener(new PayHelpBackClickListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PayHelpWebViewClient(this));
        webView.setWebChromeClient(new PayHelpChromeClient(this));

        // The load is queued on the view and runs after this method returns.
        webView.post(new PayHelpLoadUrlRunnable(this));

        // Set on the WebView itself, so it gets key events only while the WebView has focus.
        webView.setOnKeyListener(new PayHelpKeyListener(this));

        return view;
    }

    @Override
    public void onDestroy() {
        backButton = null;
        webView = null;
        progressBar = null;

        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();

        // Turned off again in onStop, where any exception is caught and logged.
        WebView.enablePlatformNotifications();
    }


    @Override
    public void onStop() {
        super.onStop();
        try {
            WebView.disablePlatformNotifications();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

}
