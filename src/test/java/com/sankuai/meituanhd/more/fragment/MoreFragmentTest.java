package com.sankuai.meituanhd.more.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.mainui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AccountService;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @Test
    public void showsUserWithRefreshedBalanceAndLogsOut() {
        AccountService account = MoreScreens.login();
        account.setBalance(0f);
        MainActivity main = MoreScreens.openMore();
        TextView balance = (TextView) main.findViewById(R.id.settings_account_balance);
        assertEquals("小美", ((TextView) main.findViewById(R.id.settings_account_name)).getText().toString());
        // onResume refreshes the balance from the server while online
        TestServer.await(() -> balance.getText().toString().equals("账户余额：50.0元"));

        main.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> !account.isLoggedIn());
        assertEquals(View.VISIBLE, main.findViewById(R.id.settings_signin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.settings_account_haslogin).getVisibility());
    }
}
