/*
 * Dialog fragment that shows the page given by the "url" argument in a WebView, under a title bar
 * with a progress bar and a back button. onCreate fixes the starting url: a saved one if present,
 * otherwise the argument with f=android added. onCreateView builds the view and posts
 * InitWebViewTask, which loads the page only for a logged-in account. WebViewClientImpl turns
 * links in the app's own scheme into activity intents and closes the dialog. Other links are
 * recorded in mCurrentUrl, which onSaveInstanceState stores for the next onCreate.
 */
package com.sankuai.meituanhd.common.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.deal.DealActivity;
import com.sankuai.meituanhd.mainui.MainActivity;

import roboguice.util.Ln;

import unnamed.AccountService;
import unnamed.UriBuilderWrapper;

public class BaseDialogWebView extends BaseDialogFragment {
    /**
     * Runs later from the WebView's message queue, after onCreateView has returned, so the view
     * exists. A logged-out user gets the dialog dismissed instead of a page, and an empty mUrl
     * loads nothing.
     */
    protected class InitWebViewTask implements Runnable {
        public void run() {
            WebSettings s = mWebView.getSettings();
            s.setUseWideViewPort(false);
            s.setLoadWithOverviewMode(true);
            s.setSupportZoom(true);
            s.setTextSize(WebSettings.TextSize.NORMAL);
            s.setDefaultFontSize(17);
            s.setBuiltInZoomControls(true);
            mWebView.resumeTimers();
            mWebView.requestFocus();
            if (mAccountService.isLoggedIn()) {
                if (!TextUtils.isEmpty(mUrl)) {
                    mWebView.loadUrl(mUrl);
                }
            } else {
                dismiss();
            }
        }
    }

    private class WebChromeHandler extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100; at 100 the bar becomes INVISIBLE, which keeps its space
            // in the layout.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.INVISIBLE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
        }
    }

    private class WebViewClientImpl extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Ln.d(errorCode + " " + description + " " + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // The flag is added only to the copy stored in mCurrentUrl; returning false lets the
            // WebView load the url exactly as it was given.
            url = appendAndroidFlag(url);

            Uri uri = Uri.parse(url);
            Intent intent = parseUriToIntent(uri);

            // A mapped intent replaces the page: the activity is started, the dialog is closed,
            // and returning true stops the WebView from loading the url.
            if (intent != null) {
                startActivity(intent);
                dismiss();
                return true;
            } else {
                mCurrentUrl = url;
            }
            return false;
        }
    }

    /**
     * http 链接未带 f=android 时追加该参数
     */
    private static String appendAndroidFlag(String url) {
        Uri uri = Uri.parse(url);
        // Only http urls change, with the scheme compared case-insensitively. https and custom
        // schemes come back as passed, and a url that already contains f=android anywhere is left
        // alone.
        if (uri.getScheme() != null && "http".equals(uri.getScheme().toLowerCase())) {
            if (url.indexOf("f=android") < 0) {
                int hash = url.indexOf('#');
                String fragment = hash < 0 ? "" : url.substring(hash);
                String base = hash < 0 ? url : url.substring(0, hash);
                if (base.indexOf("?") <= 0) {
                    url = base + "?f=android" + fragment;
                } else {
                    url = base + "&f=android" + fragment;
                }
            }
        }
        return url;
    }

    @Inject
    protected AccountService mAccountService;
    private Bundle mArguments;

    String mUrl;
    /**
     * Empty until a navigation passes through shouldOverrideUrlLoading or a saved url is restored.
     */
    String mCurrentUrl = "";

    protected WebView mWebView;
    protected ProgressBar mProgressBar;

    /**
     * Maps only urls whose scheme and host equal the constants below, compared case-sensitively;
     * null means the WebView loads the url itself. For example, a /deal/ url with did=42 gives a
     * DealActivity intent with from=8 and id "42" as a string. /deal/list/ gives a view intent for
     * the deal tab, and /setting/ or any other path gives null.
     */
    protected final Intent parseUriToIntent(Uri uri) {
        Intent intent = null;
        if ("iMeituan".equals(uri.getScheme()) && "www.meituan.com".equals(uri.getHost())) {
            if ("/deal/list/".equals(uri.getPath())) {
                intent = new Intent(Intent.ACTION_VIEW, new UriBuilderWrapper().appendPath(MainActivity.dealTabTag).build());
            } else if ("/setting/".equals(uri.getPath())) {
                // 设置页不跳转
            } else if ("/deal/".equals(uri.getPath())) {
                intent = new Intent(getActivity().getApplicationContext(), DealActivity.class);
                intent.putExtra("from", 8);
                intent.putExtra("id", uri.getQueryParameter("did"));
            }
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArguments = getArguments();
        if (mArguments != null && mArguments.containsKey("url")) {
            mUrl = appendAndroidFlag(mArguments.getString("url"));
            // A non-empty saved url wins over the argument and also becomes mCurrentUrl, so saving
            // again without navigating keeps it. An empty saved value falls back to the argument.
            if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("url"))) {
                mUrl = savedInstanceState.getString("url");
                mCurrentUrl = mUrl;
            }
            setStyle(STYLE_NO_TITLE, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.base_webview_with_title, container, false);
        mProgressBar = (ProgressBar) v.findViewById(R.id.orders_progress);
        mWebView = (WebView) v.findViewById(R.id.orders_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClientImpl());
        mWebView.setWebChromeClient(new WebChromeHandler());
        mWebView.post(new InitWebViewTask());

        ((TextView) v.findViewById(R.id.orders_web_header)).setText(mArguments != null ? mArguments.getString("title") : null);

        ImageView back = (ImageView) v.findViewById(R.id.orders_web_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new BackClickListener(this));

        return v;
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed and every view reference cleared, so the fragment keeps
            // nothing from the old view tree.
            mWebView.destroy();
        }
        mWebView = null;
        mProgressBar = null;
        mArguments = null;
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
    public void onSaveInstanceState(Bundle outState) {
        Ln.d("onSaveInstanceState url = " + mCurrentUrl);
        outState.putString("url", mCurrentUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        WebView.enablePlatformNotifications();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Any exception from disabling platform notifications is logged and not rethrown, so
            // onStop runs to the end.
            WebView.disablePlatformNotifications();
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
