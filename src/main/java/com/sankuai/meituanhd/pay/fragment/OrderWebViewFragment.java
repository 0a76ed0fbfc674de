/*
 * Hosts a WebView that loads an order page from the "url" argument, with client, tracking and
 * token query parameters added first. onCreate finishes the activity when no url is given, and
 * onCreateView inflates the layout. onActivityCreated checks app installation, enables JavaScript,
 * attaches the page clients and a script bridge, then posts the load. The host activity must
 * implement JumpListener; after detach, the shared no-op listener takes its place. Back presses
 * step back through the WebView history.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;

import roboguice.util.Ln;

import unnamed.AccountService;
import unnamed.AppConstants;
import unnamed.AppInstallChecker;
import unnamed.BackPressable;
import unnamed.JumpListener;

public class OrderWebViewFragment extends BaseRoboFragment implements BackPressable {

    private static JumpListener emptyListener = new NoOpOrderCallback();
    private TextView headerView;
 
    WebView webView;
    ProgressBar progressBar;

    private Bundle arguments;
    
    boolean installed;
    String orderId;

    @Inject
    private AccountService mAccountService;

    JumpListener jumpListener = emptyListener;

    String currentUrl = "", lastUrl = "";

    public static OrderWebViewFragment newInstance(Bundle bundle) {
        OrderWebViewFragment fragment = new OrderWebViewFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    String appendParams(String url) {

        if (url.indexOf("f=android") < 0) {
            if (url.indexOf("?") <= 0) {
                url = url + "?f=android";
            } else {
                url = url + "&f=android";
            }
        }

        url += "&utm_source=" + AppConstants.channel + "&utm_medium=android&deviceid=" + AppConstants.defaultImei
                + "&utm_term=" + AppConstants.versionCode + "&utm_content=" + AppConstants.defaultImei;

        url += "&token=" + mAccountService.getToken();

        return url;
    }

    // Order check pages get told whether the app is installed
    String appendInstallParam(String url) {
        // Only urls with "order/check" after their first character get the flag; installed is set
        // in onActivityCreated, so it reads false before that runs.
        if (url.indexOf("order/check") > 0) {
            if (installed) {
                url = url + "&install=1";
            } else {
                url = url + "&install=0";
            }
        }
        return url;
    }

    // Takes the last path segment of the url, without its query
    void updatePageName(String url) {
        int start = url.lastIndexOf("/", url.contains("?") ? url.indexOf("?") : url.length()) + 1;
        if (url.contains("?")) {
            orderId = url.substring(start, url.indexOf("?"));
        } else {
            orderId = url.substring(start);
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true only when the history had a page to go back to, leaving other back presses
        // to the caller.
        boolean handled = false;
        if (webView.canGoBack()) {
            webView.goBack();
            handled = true;
        }
        
        return handled;
    }

  

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needed even though onCreate finishes the activity when the url is missing, because the
        // lifecycle still reaches this point.
        if (arguments == null || arguments.getString("url") == null) {
            return;
        }

        AppInstallChecker appChecker = new AppInstallChecker(getActivity());
        installed = appChecker.isInstalled();
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new OrderWebViewClient(this, (byte) 0));
        webView.setWebChromeClient(new ProgressChromeClient(this, (byte) 0));
        // Page scripts reach WebJsBridge through the global name "android".
        webView.addJavascriptInterface(new WebJsBridge(this), "android");

        String url = arguments.getString("url");

        url = appendParams(url);
        
        // The load runs later from the view's message queue, not inside this callback.
        webView.post(new LoadOrderUrlTask(this, url));
    }

   
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host without JumpListener fails at attach time rather than at the first jump.
        if (activity instanceof JumpListener) {
            jumpListener = (JumpListener) activity;
        } else {
            throw new IllegalStateException("Activity must implement fragment's Frog.");
        }
    }

    
    public void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);
        arguments = getArguments();

        if (arguments == null || !arguments.containsKey("url")) {
            getActivity().finish();
        }

    }

    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pay_webview, container, false);

        progressBar = (ProgressBar)view.findViewById(R.id.progress);
        headerView = (TextView)view.findViewById(R.id.web_header);
        headerView.setText("购买");

        ImageView backButton = (ImageView)view.findViewById(R.id.register_web_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new WebBackClickListener(this));

        webView = (WebView)view.findViewById(R.id.webview);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Putting back the shared no-op listener keeps later jumps from reaching the detached
        // activity.
        jumpListener = emptyListener;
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
        // Platform notifications are on while the fragment is started and off again in onStop,
        // where a failure is only logged.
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
