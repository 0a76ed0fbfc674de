/*
 * Dialog fragment that shows a refund or cancel-refund web page. onCreate reads the url and refund
 * type from the arguments. onActivityCreated sets the header, wires the buttons and web view
 * clients, then posts a RefundLoadUrlTask with the URL from buildUrl. buildUrl adds platform,
 * tracking, device and token parameters, but only to URLs on the starting url's host, and the web
 * view client calls it again on each navigation. finishRefund sets two refund flags in CacheStore
 * and closes the dialog.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseDialogFragment;

import roboguice.inject.InjectView;
import roboguice.util.Ln;

import unnamed.AccountService;
import unnamed.AppConstants;
import unnamed.CacheStore;

public class RefundDialogFragment extends BaseDialogFragment {

    @InjectView(R.id.progress)
    ProgressBar progressBar;

    @InjectView(R.id.webview)
    WebView webView;

    // header
    @InjectView(R.id.web_header)
    private TextView headerText;

    @InjectView(R.id.register_web_back)
    private ImageView backButton;

    @InjectView(R.id.pay)
    protected Button payButton;

    /**
     * Starting URL from the arguments; isSameHost compares every other URL's host against it.
     */
    private String url;
    @Inject
    private AccountService mAccountService;
    /**
     * Last URL seen by the web view client, updated at page start, page finish and override.
     */
    String currentUrl = "";
    /**
     * 1 means a refund (header 退款, loaded by POST) and 2 means a cancel refund (header 取消退款,
     * loaded by GET). Any other value sets no header and loads no page.
     */
    int refundType;

    private CacheStore loader;

    /**
     * Host match ignores case, and it is false when the starting url has no host, so such URLs get
     * no added parameters.
     */
    private boolean isSameHost(String target) {
        String host = Uri.parse(this.url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    final String buildUrl(String url) {
        if (!isSameHost(url)) {
            return url;
        }
        if (url.indexOf("f=android") < 0) {
            if (url.indexOf("?") > 0) {
                url += "&f=android";
            } else {
                url += "?f=android";
            }
        }
        String params = "utm_source=" + AppConstants.channel + "&utm_medium=android&deviceid="
                + AppConstants.defaultImei + "&utm_term=" + String.valueOf(AppConstants.versionCode)
                + "&utm_content=" + AppConstants.defaultImei;

        if (url.indexOf("utm_source") < 0) {
            if (url.indexOf("?") > 0) {
                url += "&";
            } else {
                url += "?";
            }
            url += params;
        }
        String token = "token=" + mAccountService.getToken();
        if (url.indexOf("token=") < 0) {
            if (url.indexOf("?") > 0) {
                url += "&";
            } else {
                url += "?";
            }
            url += token;
        }
        return url;
    }

    final void finishRefund() {
        // Flags for keys 0 and 2 are both set to true before the dialog closes.
        loader.setOrderRefund(0, true);
        loader.setOrderRefund(2, true);
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new RefundBackClickListener(this));
        if (refundType == 1) {
            headerText.setText("退款");
        } else if (refundType == 2) {
            headerText.setText("取消退款");
        }
        payButton.setVisibility(View.GONE);
        payButton.setText("完成");
        payButton.setOnClickListener(new RefundPayClickListener(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new RefundWebViewClient(this));
        webView.setWebChromeClient(new RefundChromeClient(this));
        // loader is set before the page load is posted, because the web view client can call
        // finishRefund, which uses it.
        loader = CacheStore.getInstance(getActivity());
        String url2 = buildUrl(url);
        // Posting defers the load to the web view's message queue, so it runs after this setup has
        // returned.
        webView.post(new RefundLoadUrlTask(this, url2));
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Both keys are required. Without them the dialog is dismissed and url stays null.
        if (bundle != null && bundle.containsKey("url") && bundle
                .containsKey("refund")) {
            url = bundle.getString("url");
            refundType = bundle.getInt("refund");
            setStyle(STYLE_NO_TITLE, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_webview, container, false);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        super.onDismiss(arg0);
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
        // Platform notifications are on while the dialog is started and off once it stops. A
        // failure while turning them off is only logged.
        WebView.enablePlatformNotifications();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            WebView.disablePlatformNotifications();
        } catch (final Exception e) {
            Ln.e(e);
        }
    }

}
