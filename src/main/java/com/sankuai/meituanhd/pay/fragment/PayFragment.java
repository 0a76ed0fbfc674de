/*
 * Shows a payment page in a WebView, loading the "url" argument and keeping the order id, the
 * optional order object and the payment type that came with it. jumpWithOrder packs those values
 * back into a Bundle for the host activity, which must implement JumpListener. Arguments are
 * cached in onCreate and read in onCreateView; onDestroy drops the view references and the cached
 * arguments.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;
import com.sankuai.meituanhd.pay.bean.PayOrderInfo;

import roboguice.util.Ln;

import unnamed.JumpListener;
import unnamed.JumpType;

public class PayFragment extends BaseRoboFragment {

    private static JumpListener emptyListener = new OrderWebViewEmptyJumpListener();
    private TextView headerView;

    private Button payButton;
    WebView webView;
    ProgressBar progressBar;

    private Bundle arguments;
    
    String orderId;
    PayOrderInfo order;
    int paymentType;

    String currentUrl = "";
    
    JumpListener jumpListener = emptyListener;

    public static PayFragment newInstance(Bundle bundle) {
        PayFragment fragment = new PayFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    // Hands the order data on to the hosting activity
    void jumpWithOrder() {
        // order is added only when present, so the receiving side sees no "order" key when none
        // came in.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        if (order != null) {
            bundle.putSerializable("order", order);
        }
        bundle.putInt("payment", paymentType);
        jumpListener.onJump(JumpType.jump, 5, bundle);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof JumpListener) {
            jumpListener = (JumpListener) activity;
        } else {
            throw new IllegalStateException("Activity must implement fragment's Frog.");
        }
    }

    
    public void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);
        // The event is logged on every creation, recreation included.
        mLifecycleHelper.trackEvent(R.string.pay_category, R.string.pay_pay_category);

        arguments = getArguments();
    }

    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pay_webview, container, false);
        
        orderId = this.arguments.getString("orderId");

        progressBar = (ProgressBar)view.findViewById(R.id.progress);
        headerView = (TextView)view.findViewById(R.id.web_header);
        headerView.setText("购买");

        payButton = (Button)view.findViewById(R.id.pay);
        payButton.setVisibility(View.VISIBLE);
        payButton.setOnClickListener(new PayCategoryClickListener(this));
        
        ImageView backButton = (ImageView)view.findViewById(R.id.register_web_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new PayBackClickListener(this));

        // A missing "payment" key reads as 0.
        paymentType = this.arguments.getInt("payment");

        order = (PayOrderInfo) arguments.get("order");
        String url = this.arguments.getString("url");
        
        webView = (WebView)view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Stops the WebView from offering to store form passwords on the payment page.
        webView.getSettings().setSavePassword(false);
        
        // post queues the load, so the page clients set on the next lines are attached before it
        // runs.
        webView.post(new PayLoadUrlRunnable(this, url));
        webView.setWebViewClient(new PayWebViewClient(this, (byte) 0));
        webView.setWebChromeClient(new PayProgressChromeClient(this, (byte) 0));

        // Records the starting page; the url is used as given, with no parameters added.
        currentUrl = url;
        
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Clearing these lets the views and arguments be released, while orderId, order and
        // paymentType stay readable.
        headerView = null;
        payButton = null;
        webView = null;
        progressBar = null;
        
        arguments = null;
        
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The no-op listener stands in after detach, so a late jumpWithOrder does not reach the
        // old activity.
        jumpListener = emptyListener;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with disablePlatformNotifications in onStop, where a failure is only logged.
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
