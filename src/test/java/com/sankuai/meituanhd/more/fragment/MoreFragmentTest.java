/*
 * Drives the More section of the main screen under Robolectric. Each test opens it through
 * MoreScreens, logging in first when an account is needed. It then clicks rows, switches and
 * dialogs and checks the views, the stored NotifySettings or the next screen started. Work that
 * settles asynchronously, such as the balance refresh, logout or a dialog closing, is awaited with
 * TestServer.await before any assertion reads its result.
 */
package com.sankuai.meituanhd.more.fragment;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituanhd.BrowseFlow;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.giftcard.Giftcard;
import com.sankuai.meituanhd.mainui.MainActivity;
import com.sankuai.meituanhd.more.otherapp.OtherApps;
import com.sankuai.meituanhd.notify.NotifySettings;
import com.sankuai.meituanhd.vouchers.Vouchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @Test
    public void showsUserWithRefreshedBalanceAndLogsOut() {
        AccountService account = MoreScreens.login();
        // Without a value the server cannot produce, the await below could pass before the refresh
        // and the label check would read the old figure.
        account.setBalance(-1f); // stale; the server never holds a negative balance
        MainActivity main = MoreScreens.openMore();
        TextView balance = (TextView) main.findViewById(R.id.settings_account_balance);
        assertEquals("小美", ((TextView) main.findViewById(R.id.settings_account_name)).getText().toString());
        // onResume refreshes the balance from the server while online
        TestServer.await(() -> account.getBalance() >= 0);
        // The label is rebuilt from the refreshed float: a balance of 12.5 reads as the prefix,
        // then 12.5, then the currency suffix, with Java's float formatting deciding the digits.
        assertEquals("账户余额：" + account.getBalance() + "元", balance.getText().toString());

        main.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout runs only after the confirmation dialog's positive button is clicked, and the
        // visibility checks wait until the account reports being logged out.
        TestServer.await(() -> !account.isLoggedIn());
        assertEquals(View.VISIBLE, main.findViewById(R.id.settings_signin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.settings_account_haslogin).getVisibility());
    }

    @Test
    public void pickedAlarmTimeIsStoredAndShown() {
        MainActivity main = MoreScreens.openMore();
        main.findViewById(R.id.settings_notification_alarm).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is set to 7:05 before it is confirmed. The stored minute keeps the integer 5,
        // while the label pads it to two digits, so it reads 7:05.
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving and relabelling happen on the positive button, so waiting for the dialog to close
        // puts the reads after both.
        TestServer.await(() -> !picker.isShowing());
        assertEquals("7:05", ((TextView) main.findViewById(R.id.settings_notif_alarm)).getText().toString());
        NotifySettings settings = NotifySettings.getInstance(main);
        assertEquals(7, settings.getAlarmHour());
        assertEquals(5, settings.getAlarmMinute());
    }

    @Test
    public void dealSwitchFlipsTheStoredSetting() {
        MainActivity main = MoreScreens.openMore();
        NotifySettings settings = NotifySettings.getInstance(main);
        // Reading the setting first lets the test pass from either starting state: true must
        // become false and show the off drawable, and false must become true and show the on
        // drawable.
        boolean before = settings.isDealNotification();
        main.findViewById(R.id.deal_toggle).performClick();
        assertEquals(!before, settings.isDealNotification());
        // getCreatedFromResId reports which drawable resource the toggle image came from, so this
        // checks the image matches the new state.
        assertEquals(before ? R.drawable.bg_settings_drag_off : R.drawable.bg_settings_drag_on,
                shadowOf(((ImageView) main.findViewById(R.id.deal_toggle)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rowsOpenGiftcardVouchersAndOtherApps() {
        MainActivity main = MoreScreens.openMore();
        main.findViewById(R.id.settings_giftcard).performClick();
        // After each row click, BrowseFlow.next is given the main activity and the screen class
        // expected next; the three rows are checked in turn on the same activity.
        BrowseFlow.next(main, Giftcard.class);
        main.findViewById(R.id.settings_vouchers).performClick();
        BrowseFlow.next(main, Vouchers.class);
        main.findViewById(R.id.settings_otherapps).performClick();
        BrowseFlow.next(main, OtherApps.class);
    }
}
