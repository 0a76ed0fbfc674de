/*
 * Runnable that PayActivity posts after a successful login to show the first purchase step.
 */
package com.sankuai.meituanhd.pay;

final class ShowInitialFragmentTask implements Runnable {
    final PayActivity activity;

    ShowInitialFragmentTask(PayActivity argActivity) {
        super();
        activity = argActivity;
    }

    @Override
    public final void run() {
        activity.showInitialFragment();
    }
    
}
