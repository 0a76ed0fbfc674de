/*
 * Builds the settings screen. onCreateView inflates the layout, caches its views, shows the stored
 * alarm time and wires the click listeners, some only when an activity can handle a phone intent
 * or a store link; every other method uses these views, so it must run first. onStart sets the
 * version label and update marker and redraws the notification toggles. onResume picks the
 * signed-in or signed-out views and, when online and logged in, sends a login request through the
 * account service with AccountBalanceListener as its listener. Listener classes in this package
 * reach back into the package-visible fields and methods.
 */
package com.sankuai.meituanhd.more.fragment;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;
import com.sankuai.meituanhd.common.checkupdate.UpdateManager;
import com.sankuai.meituanhd.giftcard.Giftcard;
import com.sankuai.meituanhd.more.otherapp.OtherApps;
import com.sankuai.meituanhd.notify.NotifySettings;
import com.sankuai.meituanhd.vouchers.VoucherCache;
import com.sankuai.meituanhd.vouchers.Vouchers;

import java.util.List;

import roboguice.RoboGuice;

import unnamed.AccountService;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.CacheStore;
import unnamed.DialogUtils;
import unnamed.LoginUserCache;
import unnamed.TaskCallback;
import unnamed.UserDataStore;
import unnamed.UserRecordCache;
import unnamed.VoucherService;

public class MoreFragment extends BaseRoboFragment {
    private TextView versionNameText;
    private LinearLayout customerServiceLayout;
    private TextView customerServicePhoneText;
    private LayoutInflater layoutInflater;
    private CacheStore orService;
    /**
     * Set in onCreateView from the application context. NotificationToggleListener reads and
     * changes it, and the alarm picker takes its starting time from it.
     */
    protected NotifySettings notificationSettings;
    private LinearLayout signInLayout;
    private LinearLayout loggedInLayout;
    private LinearLayout logoutLayout;
    private TextView accountNameText;
    /**
     * Package-visible so AccountBalanceListener can rewrite the balance after a refresh.
     */
    TextView accountBalanceText;
    private RelativeLayout couponNotifLayout;
    private TextView couponNotifText;
    private ImageView couponToggle;
    /**
     * Injected account service shared with the listeners. It supplies the login state, username,
     * balance and the credentials for the refresh request.
     */
    @Inject AccountService mAccountService;
    @Inject private VoucherCache mCached;
    @Inject UpdateManager mCheckerService;
    @Inject VoucherCache mVoucherCached;
    @Inject private VoucherService mVoucherService;
    private RelativeLayout dealNotifLayout;
    private TextView dealNotifText;
    private ImageView dealToggle;
    private RelativeLayout alarmLayout;
    /**
     * Package-visible so other classes in this package can update the alarm label.
     */
    TextView alarmTimeText;
    private RelativeLayout feedbackLayout;
    private TextView feedbackIcon;
    private TextView scoreText;
    private View scoreDivider;
    private TextView payText;
    private LinearLayout versionUpdateLayout;
    private View versionUpdateDivider;
    private TextView versionUpdateText;
    private final int defaultCode = 0;
    private final int fallbackCode = 0;
    private boolean pendingLogin = false;
    /**
     * These listeners are created once with the fragment and then reused, so one instance can
     * serve several views; toggleClickListener handles four.
     */
    private View.OnClickListener versionUpdateClickListener = new VersionUpdateClickListener(this);
    private View.OnClickListener customerServiceClickListener = new TelephoneClickListener(this);
    private TaskCallback accountCallback = new AccountBalanceListener(this);
    private View.OnClickListener toggleClickListener = new NotificationToggleListener(this);
    private View.OnClickListener alarmClickListener = new AlarmTimeClickListener(this);
    /**
     * Receives the time chosen in the dialog opened by showAlarmTimePicker.
     */
    TimePickerDialog.OnTimeSetListener alarmTimeSetListener = new SetTimeListener(this);

    public MoreFragment() {
    }

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    /**
     * Hides the logged-in account views and shows the sign-in entry.
     */
    final void showSignedOutState() {
        loggedInLayout.setVisibility(View.GONE);
        signInLayout.setVisibility(View.VISIBLE);
    }

    // Logs the account out, clears cookies and cached user data, then shows the sign-in entry.
    void signOut() {
        // Logout runs before the caches are cleared, so the service is logged out even if a later
        // step fails.
        mAccountService.logout();
        // The cookie sync manager is created before CookieManager removes every cookie.
        CookieSyncManager.createInstance(getActivity().getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
        // Each cache comes from the activity's injector and is cleared only if it is non-null. Any
        // exception shows an error toast and skips the remaining clears, yet showSignedOutState
        // still runs.
        try {
            Injector injector = RoboGuice.getInjector(getActivity());
            LoginUserCache loginUserCache = injector.getInstance(LoginUserCache.class);
            if (loginUserCache != null) {
                loginUserCache.clear();
            }
            UserRecordCache userRecordCache = injector.getInstance(UserRecordCache.class);
            if (userRecordCache != null) {
                userRecordCache.clear();
            }
            UserDataStore userDataStore = injector.getInstance(UserDataStore.class);
            if (userDataStore != null) {
                userDataStore.clear();
            }
            mVoucherCached.clear();
        } catch (Exception e) {
            DialogUtils.showToast(getActivity(), getString(R.string.settings_error), false);
        }
        showSignedOutState();
    }

    //Refresh notification switch toggle.
    final void refreshNotificationToggles() {
        // The deal setting is global, while the coupon setting is stored per username.
        boolean dealToggleStatus = notificationSettings.isDealNotification();
        boolean couponToggleStatus = notificationSettings.isCouponNotification(mAccountService.getUsername());
        notificationSettings.isCollectionNotification(mAccountService.getUsername());
        notificationSettings.isImageDisplay();
        if (dealToggleStatus) {
            dealToggle.setImageResource(R.drawable.bg_settings_drag_on);
        } else {
            dealToggle.setImageResource(R.drawable.bg_settings_drag_off);
        }
        if (couponToggleStatus) {
            couponToggle.setImageResource(R.drawable.bg_settings_drag_on);
        } else {
            couponToggle.setImageResource(R.drawable.bg_settings_drag_off);
        }
        // The alarm row is enabled when either notification is on. Deal off with coupon on enables
        // it; both off disables it.
        boolean netStat = couponToggleStatus || dealToggleStatus;
        alarmLayout.setEnabled(netStat);
    }

    void showAlarmTimePicker() {
        // The picker starts at the stored alarm hour and minute, uses 24-hour mode and reports to
        // alarmTimeSetListener.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), alarmTimeSetListener, notificationSettings.getAlarmHour(), notificationSettings.getAlarmMinute(), true);
        timePickerDialog.setTitle(R.string.settings_notif_alarm);
        timePickerDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tracks an open event each time the view is built, not on each resume.
        mLifecycleHelper.trackEvent(R.string.more_category, R.string.more_open);
        layoutInflater = inflater;
        View mainView = inflater.inflate(R.layout.more_fragment, container, false);
        signInLayout = (LinearLayout) mainView.findViewById(R.id.settings_signin);
        loggedInLayout = (LinearLayout) mainView.findViewById(R.id.settings_account_haslogin);
        logoutLayout = (LinearLayout) mainView.findViewById(R.id.logout);
        accountNameText = (TextView) mainView.findViewById(R.id.settings_account_name);
        accountBalanceText = (TextView) mainView.findViewById(R.id.settings_account_balance);
        feedbackLayout = (RelativeLayout) mainView.findViewById(R.id.settings_feedback_parent);
        feedbackIcon = (TextView) mainView.findViewById(R.id.settings_feedback_icon);
        payText = (TextView) mainView.findViewById(R.id.settings_pay);
        versionUpdateLayout = (LinearLayout) mainView.findViewById(R.id.version_update);
        versionUpdateDivider = mainView.findViewById(R.id.version_update_divider);
        versionUpdateText = (TextView) mainView.findViewById(R.id.version_update_text);
        versionNameText = (TextView) mainView.findViewById(R.id.version_name);
        customerServiceLayout = (LinearLayout) mainView.findViewById(R.id.customer_service);
        customerServicePhoneText = (TextView) mainView.findViewById(R.id.customer_service_phone);
        couponNotifLayout = (RelativeLayout) mainView.findViewById(R.id.settings_notification_coupon);
        couponNotifText = (TextView) mainView.findViewById(R.id.settings_notif_coupon);
        couponToggle = (ImageView) mainView.findViewById(R.id.coupon_toggle);
        dealNotifLayout = (RelativeLayout) mainView.findViewById(R.id.settings_notification_deal);
        dealNotifText = (TextView) mainView.findViewById(R.id.settings_notif_deal);
        dealToggle = (ImageView) mainView.findViewById(R.id.deal_toggle);
        alarmLayout = (RelativeLayout) mainView.findViewById(R.id.settings_notification_alarm);
        alarmTimeText = (TextView) mainView.findViewById(R.id.settings_notif_alarm);
        scoreText = (TextView) mainView.findViewById(R.id.settings_score);
        scoreDivider = mainView.findViewById(R.id.settings_score_divider);
        // Both singletons are fetched with the application context.
        notificationSettings = NotifySettings.getInstance(getActivity().getApplicationContext());
        orService = CacheStore.getInstance(getActivity().getApplicationContext());
        int accountSetAlarmHour = notificationSettings.getAlarmHour();
        int accountSetAlarmMinute = notificationSettings.getAlarmMinute();
        // Each part below 10 gets a leading zero: hour 7 and minute 5 give "07 : 05", and hour 12
        // and minute 30 give "12 : 30".
        String accountAlarmTime = (accountSetAlarmHour > 9 ? accountSetAlarmHour : "0" + accountSetAlarmHour) + " : "
                + (accountSetAlarmMinute > 9 ? accountSetAlarmMinute : "0" + accountSetAlarmMinute);
        alarmTimeText.setText(accountAlarmTime);
        signInLayout.setOnClickListener(new LoginClickListener(this));
        logoutLayout.setOnClickListener(new LogoutClickListener(this));
        feedbackLayout.setOnClickListener(new SuggestionClickListener(this));
        payText.setOnClickListener(new PayHelpClickListener(this));
        // Each of these three entries opens its own screen class through OpenScreenClickListener.
        mainView.findViewById(R.id.settings_giftcard).setOnClickListener(new OpenScreenClickListener(this, Giftcard.class));
        mainView.findViewById(R.id.settings_vouchers).setOnClickListener(new OpenScreenClickListener(this, Vouchers.class));
        mainView.findViewById(R.id.settings_otherapps).setOnClickListener(new OpenScreenClickListener(this, OtherApps.class));
        versionUpdateLayout.setOnClickListener(versionUpdateClickListener);
        // The phone URI comes from resources. The customer service rows get a listener only when
        // some activity resolves this VIEW intent; otherwise tapping them does nothing.
        Intent callIntent = new Intent("android.intent.action.VIEW", Uri.parse(getActivity().getString(R.string.settings_service_telphone)));
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> activitieList = getActivity().getPackageManager().queryIntentActivities(callIntent, 0);
        if (activitieList != null && !activitieList.isEmpty()) {
            customerServiceLayout.setOnClickListener(customerServiceClickListener);
            customerServicePhoneText.setOnClickListener(customerServiceClickListener);
        }
        // One listener covers both rows and both icons and tells them apart by view id.
        couponNotifLayout.setOnClickListener(toggleClickListener);
        couponToggle.setOnClickListener(toggleClickListener);
        dealNotifLayout.setOnClickListener(toggleClickListener);
        dealToggle.setOnClickListener(toggleClickListener);
        alarmLayout.setOnClickListener(alarmClickListener);
        // The rating entry needs an activity in the store package that handles this market link.
        // Without one, the entry and its divider are hidden.
        PackageManager pm = getActivity().getPackageManager();
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=com.sankuai.meituanhd"));
        intent.setPackage("com.android.vending");
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean markValuable = list != null && list.size() > 0;
        if (markValuable) {
            scoreText.setOnClickListener(new ScoreClickListener(this));
        } else {
            scoreText.setVisibility(View.GONE);
            scoreDivider.setVisibility(View.GONE);
        }
        // The update row is hidden only for one distribution channel when the cached display flag
        // is false; every other combination shows it.
        if ("samsung".equals(AppConstants.channel) && !CacheStore.getInstance(getActivity().getApplicationContext()).isDisplayUpdateFlag()) {
            versionUpdateLayout.setVisibility(View.GONE);
            versionUpdateDivider.setVisibility(View.GONE);
        } else {
            versionUpdateLayout.setVisibility(View.VISIBLE);
            versionUpdateDivider.setVisibility(View.VISIBLE);
        }
        return mainView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance shown here is the service's stored value. The refresh below may replace it
        // through AccountBalanceListener.
        if (mAccountService.isLoggedIn()) {
            loggedInLayout.setVisibility(View.VISIBLE);
            signInLayout.setVisibility(View.GONE);
            accountNameText.setText(mAccountService.getUsername());
            accountBalanceText.setText(String.format(getString(R.string.settings_account_balance), String.valueOf(mAccountService.getBalance())));
        } else {
            showSignedOutState();
        }
        // Any exception from init, the network check or the request is printed and swallowed, so
        // the feedback marker below is still updated.
        try {
            AppUtils.init(getActivity().getApplicationContext());
            if (AppUtils.isNetworkAvailable(getActivity().getApplicationContext()) && mAccountService.isLoggedIn()) {
                // The request is sent only when the current time is later than the stored
                // last-refresh time.
                long lastUpdate = mAccountService.getLastBalanceRefresh();
                long diff = System.currentTimeMillis() - lastUpdate - 0L;
                if (diff > 0) {
                    String token = mAccountService.getToken();
                    String sid = mAccountService.getSid();
                    String al = mAccountService.getAl();
                    // The listener is set before the request is issued, so this request runs with
                    // AccountBalanceListener as the service's listener.
                    mAccountService.setListener(accountCallback);
                    // Token, SID and al are appended as query parameters to the login path, with
                    // null as the second argument.
                    mAccountService.executeRequest("/account/login?token=" + token + "&SID=" + sid + "&al=" + al, null);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The feedback marker shows when the cached feedback count is above zero.
        if (orService.getCachFlagUserFeedbackNumber() > 0) {
            feedbackIcon.setVisibility(View.VISIBLE);
        } else {
            feedbackIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        int versionNum = AppConstants.versionCode;
        String oldVersionStr = AppConstants.versionName;
        // The label uses AppConstants.versionName. The new-version icon appears only when the cached
        // update code is greater than AppConstants.versionCode.
        int hasUpdatedVersion = CacheStore.getInstance(getActivity().getApplicationContext()).getVersionUpdateCode();
        versionNameText.setText("当前版本 v" + oldVersionStr);
        if (hasUpdatedVersion > versionNum) {
            versionUpdateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_settings_new, 0);
        }
        // The toggles are redrawn from the stored settings on every start.
        refreshNotificationToggles();
    }
}
