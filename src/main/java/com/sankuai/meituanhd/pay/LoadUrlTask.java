/*
 * Loads the payment FAQ page with the f=android marker into the activity's web view, skipping the
 * load once the view has been nulled in onDestroy.
 */
package com.sankuai.meituanhd.pay;

final class LoadUrlTask implements Runnable {
    final PayFAQActivity activity;

    LoadUrlTask(PayFAQActivity argActivity) {
        super();
        activity = argActivity;
    }

    @Override
    public final void run() {
        if(activity.webView != null){
            activity.webView.loadUrl("http://i.groupbuy.example/help/payfaq?f=android");
        }
    }
    
}
