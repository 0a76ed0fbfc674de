/*
 * Hosts the password reset web flow. onCreateView sets up a no-cache web view with JavaScript
 * enabled and session cookies cleared, queues the first page load, then attaches the clients that
 * rewrite URLs and drive the progress bar. buildUtmParams builds the tracking query that the
 * loader and the web view client append to reset URLs. webView and progressBar are package-private
 * so those helpers can reach them.
 */
package com.sankuai.meituanhd.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.account.AccountConfig;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;
import com.sankuai.meituanhd.common.base.BaseWebView;

public class RetrievePasswordFragment extends BaseRoboFragment {

    private View rootView;
    BaseWebView webView;
    ProgressBar progressBar;

    public static RetrievePasswordFragment newInstance() {
        return new RetrievePasswordFragment();
    }

    /**
     * Reads only the static AccountConfig values and appends them without URL encoding. Example:
     * version code 5, channel c1 and client id 7 give
     * utm_medium=android&utm_term=5&utm_channel=c1&utm_content=7.
     */
    static String buildUtmParams(RetrievePasswordFragment fragment) {
        StringBuilder builder = new StringBuilder();
        builder.append("utm_medium=android");
        builder.append("&utm_term=").append(String.valueOf(AccountConfig.versionCode));
        builder.append("&utm_channel=").append(AccountConfig.channel);
        builder.append("&utm_content=").append(AccountConfig.clientId);
        return builder.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mLifecycleHelper.trackEvent(R.string.login_category_analysis,
                R.string.login_find_password_analysis);

        rootView = inflater.inflate(
                R.layout.account_retrieve_password_fragment, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        webView = (BaseWebView) rootView.findViewById(R.id.webview);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSavePassword(false);
        // Session cookies are removed before the first load so that each visit starts without
        // cookies left from an earlier session.
        CookieSyncManager.createInstance(this.getActivity().getApplicationContext());
        CookieManager.getInstance().removeSessionCookie();
        webView.getSettings().setJavaScriptEnabled(true);
        // The load is only queued, and the clients set just below are attached before it runs, so
        // the first page's events already reach them.
        webView.post(new ResetPasswordUrlLoader(this));

        webView.setWebViewClient(new ResetPasswordWebViewClient(this));
        webView.setWebChromeClient(new ResetPasswordChromeClient(this));

        return rootView;
    }

}
