/*
 * Shared click handler for the coupon and deal notification rows and their toggle icons in
 * MoreFragment. It reads the current settings, flips the one that matches the clicked view's id
 * and tracks an event, then redraws all toggles through the fragment.
 */
package com.sankuai.meituanhd.more.fragment;

import android.view.View;

import com.sankuai.meituanhd.R;

final class NotificationToggleListener implements View.OnClickListener {
    final MoreFragment fragment;

    NotificationToggleListener(MoreFragment moreFragment1) {
        fragment = moreFragment1;
    }

    @Override
    public final void onClick(View view) {
        // The states are read before the switch, so each branch flips the value as it was at the
        // click. The coupon setting is keyed by the account username; the deal setting is not.
        boolean couponNotification = fragment.notificationSettings.isCouponNotification(fragment.mAccountService.getUsername());
        fragment.notificationSettings.isCollectionNotification(fragment.mAccountService.getUsername());
        boolean dealNotification = fragment.notificationSettings.isDealNotification();
        fragment.notificationSettings.isImageDisplay();
        // A row and its icon share identical handling. An unknown id changes nothing but still
        // triggers the redraw.
        switch (view.getId()) {
            case R.id.settings_notification_coupon:
                // The event names the transition: a setting that was on logs the turn-off event,
                // and one that was off logs turn-on.
                if (couponNotification) {
                    fragment.mLifecycleHelper.trackEvent(R.string.more_category, R.string.more_turn_off_order);
                } else {
                    fragment.mLifecycleHelper.trackEvent(R.string.more_category, R.string.more_turn_on_order);
                }
                fragment.notificationSettings.setCouponNotification(fragment.mAccountService.getUsername(), !couponNotification);
                break;
            case R.id.coupon_toggle:
                if (couponNotification) {
                    fragment.mLifecycleHelper.trackEvent(R.string.more_category, R.string.more_turn_off_order);
                } else {
                    fragment.mLifecycleHelper.trackEvent(R.string.more_category, R.string.more_turn_on_order);
                }
                fragment.notificationSettings.setCouponNotification(fragment.mAccountService.getUsername(), !couponNotification);
                break;
            case R.id.settings_notification_deal:
                if (dealNotification) {
                    fragment.mLifecycleHelper.trackEvent(R.string.more_category, R.string.more_turn_off_deal);
                } else {
                    fragment.mLifecycleHelper.trackEvent(R.string.more_category, R.string.more_turn_on_deal);
                }
                fragment.notificationSettings.setDealNotification(!dealNotification);
                break;
            case R.id.deal_toggle:
                if (dealNotification) {
                    fragment.mLifecycleHelper.trackEvent(R.string.more_category, R.string.more_turn_off_deal);
                } else {
                    fragment.mLifecycleHelper.trackEvent(R.string.more_category, R.string.more_turn_on_deal);
                }
                fragment.notificationSettings.setDealNotification(!dealNotification);
                break;
            default:
                break;
        }
        // Redrawing also enables or disables the alarm row, depending on whether either setting is
        // now on.
        fragment.refreshNotificationToggles();
    }
}
