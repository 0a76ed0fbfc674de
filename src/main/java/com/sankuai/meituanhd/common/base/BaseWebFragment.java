package com.sankuai.meituanhd.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/** Shows the page of its "url" argument, or HTML handed to {@link #showHtml}, in one web view. */
public class BaseWebFragment extends BaseRoboFragment {
    protected WebView webView;

    /** The width in pixels that shown HTML is laid out for. */
    public int getContentWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new BaseWebView(getActivity(), null);
        Bundle args = getArguments();
        if (args != null && args.getString("url") != null) {
            webView.loadUrl(args.getString("url"));
        }
        return webView;
    }

    public void showHtml(String html) {
        int width = (int) (getContentWidth() / getResources().getDisplayMetrics().density);
        webView.loadDataWithBaseURL(null, "<div style=\"width:" + width + "px\">" + html + "</div>", "text/html", "utf-8", null);
    }

    /** Goes back in the page history; false when there is none. */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
