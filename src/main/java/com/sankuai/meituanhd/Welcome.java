/*
 * Launch screen. onCreate starts the update check when the agreement was accepted and the network
 * is up, then fetches configs, reports statistics and schedules the daily alarms. For an account
 * that has an id but no token, it sends a login request or logs out. onResume rejects screens
 * under 550 dp on either side and may show the app-info dialog in debug mode. Otherwise it calls
 * checkNetworkThenEnter, which either warns about the network or posts a delayed message to
 * WelcomeHandler. serviceStarted and delayHandler are the state shared with those helpers.
 */
package com.sankuai.meituanhd;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.inject.Inject;
import com.sankuai.meituanhd.common.base.BaseActivity;
import com.sankuai.meituanhd.notify.NotificationScheduler;

import unnamed.AndroidUtils;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.CacheStore;
import unnamed.CityStore;
import unnamed.DialogUtils;
import unnamed.TaskCallback;

public class Welcome extends BaseActivity {

    private CityStore cityManager;

    /**
     * True once checkUpdate has been started with delayHandler; after that, checkNetworkThenEnter
     * posts no message.
     */
    boolean serviceStarted = false;

    CacheStore settingsStore;

    @Inject
    AppConfigManager mService;

    final void checkNetworkThenEnter() {
        // Blocks only when the network is down and no city is stored; with a saved city, an
        // offline start still posts message 1 because serviceStarted stays false.
        if (AppUtils.isNetworkUnavailable(getApplicationContext())
                && TextUtils.isEmpty(this.cityManager.getName())) {
            DialogUtils.showAlert(this, "提示",
                    this.getString(R.string.network_error_msg), 0);
        } else if (!this.serviceStarted) {
            // Message 1 is posted after 500 ms; onStop removes messages 1 and 2, so leaving the
            // screen within that delay drops it.
            this.delayHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * Created at construction, before onCreate, and set to null in onDestroy.
     */
    Handler delayHandler = new WelcomeHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsStore = CacheStore.getInstance(getApplicationContext());
        initLifecycleHelper(this);
        setContentView(R.layout.welcome);
        if (this.mService.hasAgreed()
                && !AppUtils.isNetworkUnavailable(getApplicationContext())) {
            this.mService.checkUpdate(this, this.delayHandler);
            this.serviceStarted = true;
        }

        this.cityManager = CityStore.getInstance(getApplicationContext());
        this.mService.fetchConfigs();
        this.mService.reportStatistics();
        NotificationScheduler.getInstance(getApplicationContext()).scheduleDailyAlarms();
        // An id above 0 with an empty token triggers the check: a stored al value leads to a login
        // request, otherwise the account is logged out.
        if (mAccountService.getId() > 0
                && TextUtils.isEmpty(mAccountService.getToken())) {
            if (!TextUtils.isEmpty(mAccountService.getAl())) {
                // The token is empty here because of the condition above, so the query carries an
                // empty token value along with SID and al.
                String token = mAccountService.getToken();
                String sid = mAccountService.getSid();
                String al = mAccountService.getAl();
                mAccountService.setListener((TaskCallback) null);
                mAccountService.executeRequest("/account/login?token="
                        + token + "&SID=" + sid + "&al=" + al, null);
            } else {
                mAccountService.logout();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStop runs before onDestroy, so pending messages are already removed before
        // delayHandler is set to null.
        this.cityManager = null;
        this.delayHandler = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Either side under 550 dp fails; for example, if the height converts to 400 dp, 400 < 550
        // and only the exit dialog is shown.
        if (AndroidUtils.pxToDp(
                this, AppConstants.baseWidth) < 550
                || AndroidUtils.pxToDp(
                this, AppConstants.baseHeight) < 550) {
            DialogUtils
                    .showAlertWithListener(
                            this,
                            "温馨提示",
                            "抱歉，Android平板客户端暂不支持在手机上使用，手机使用请下载示例商城客户端手机版",
                            0, new ExitDialogListener(this));
        } else {
            CacheStore settingsStore = CacheStore.getInstance(getApplicationContext());
            // Shown only when the stored display flag is on and the iszet meta-data parsed to
            // true; the OK listener receives the store and the checkbox.
            if (settingsStore.isAppInfoDialogDisplay() && AppConstants.debugMode) {
                ViewGroup appInfoPannel = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_app_info, (ViewGroup) null);
                CheckBox reminderCheckbox = (CheckBox) appInfoPannel.findViewById(R.id.checkbox_display);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(appInfoPannel)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .setPositiveButton(R.string.alert_dialog_ok, new PrivacyConfirmListener(this, settingsStore, reminderCheckbox))
                        .setTitle(R.string.alert_dialog_app_info_title)
                        .setNegativeButton(R.string.alert_dialog_cancel, new WelcomeDismissListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                checkNetworkThenEnter();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending messages 1 and 2 so that no delayed step fires after the screen stops; on
        // return, onResume decides again whether to call checkNetworkThenEnter.
        this.delayHandler.removeMessages(1);
        this.delayHandler.removeMessages(2);
    }

}
