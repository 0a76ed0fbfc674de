/*
 * Shows the bundled terms and privacy pages in a web view. newInstance stores the caller code in
 * the arguments and onCreate reads it back. onCreateView tracks an analytics event only when that
 * code is 1, then loads the terms page with a JavaScript bridge named terms that lets the page
 * switch between the two documents.
 */
package com.sankuai.meituanhd.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;

public class TermsFragment extends BaseRoboFragment {
	WebView protocolWebView;
	ProgressBar progressBar;
	TextView titleView;
	private View rootView;
	/**
	 * Stays 0 when no arguments were set, in which case no event is tracked.
	 */
	private int from;

	public static TermsFragment newInstance(int from) {
		TermsFragment fragment = new TermsFragment();
		Bundle b = new Bundle();
		b.putInt("from", from);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
			from = getArguments().getInt("from");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (from == 1) {
			mLifecycleHelper.trackEvent(R.string.register_category_analysis,
					R.string.register_terms_analysis);
		}

		rootView = inflater.inflate(R.layout.account_terms_fragment, container,
				false);
		protocolWebView = (WebView) rootView.findViewById(R.id.webview_protocal);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
		titleView = (TextView) rootView.findViewById(R.id.title);

		protocolWebView.getSettings().setJavaScriptEnabled(true);
		// The bridge and clients are attached before loadUrl, so the first page can already call
		// the bridge and its events reach the clients.
		protocolWebView.addJavascriptInterface(new TermsJsBridge(this), "terms");
		protocolWebView.setWebViewClient(new TermsWebViewClient(this));
		protocolWebView.setWebChromeClient(new TermsChromeClient(this));
		protocolWebView.loadUrl("file:///android_asset/terms.html");
		
		return rootView;
	}
}
