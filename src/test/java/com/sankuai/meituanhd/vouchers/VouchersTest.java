package com.sankuai.meituanhd.vouchers;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.meituanhd.BrowseFlow;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.account.TestUsers;
import com.sankuai.meituanhd.pay.bean.PayOrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;
import unnamed.AccountService;
import unnamed.Voucher;
import unnamed.VoucherAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The stand-in's demo user has voucher DJQ2012100001 (10 off from 50, valid) and DJQ2012100002 (expired). */
@RunWith(RobolectricTestRunner.class)
public class VouchersTest {

    private AccountService account;

    @Before
    public void login() throws Exception {
        // The AccountService comes from the RoboGuice injector of the main screen, so the screens
        // under test share the same logged-in session.
        account = RoboGuice.getInjector(TestUsers.mainScreen().get()).getInstance(AccountService.class);
        account.executeRequest("/account/login", new String[]{"email", "demo@shop.example", "password", "demo1234"});
        TestServer.await(account::isLoggedIn);
    }

    private static VoucherAdapter shown(ListView list) {
        TestServer.await(() -> list.getAdapter() != null);
        // The list wraps the VoucherAdapter in a HeaderViewListAdapter because of its header and
        // footer views, so it is unwrapped here.
        return (VoucherAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Joins the voucher codes with single spaces and trims the trailing one, giving a string that
     * is easy to compare.
     */
    private static String codes(VoucherAdapter adapter) {
        StringBuilder s = new StringBuilder();
        for (Voucher v : adapter.getVouchers()) {
            s.append(v.getCode()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void listsTheUsersVouchersAndDeletesOne() {
        Vouchers screen = Robolectric.buildActivity(Vouchers.class).setup().get();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        VoucherAdapter adapter = shown(list);
        assertEquals("DJQ2012100001 DJQ2012100002", codes(adapter));

        // The list position is shifted by the header count, so index 1 is the second voucher,
        // DJQ2012100002.
        int row = 1 + list.getHeaderViewsCount();
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        AlertDialog options = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 1 of the long-press options is the delete action.
        shadowOfDialog(options).clickOnItem(1);
        TestServer.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("DJQ2012100001", codes(adapter));
        // Header and footer views are subtracted, so only voucher rows are counted.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void verifierListsOnlyVouchersUsableForTheOrder() {
        PayOrderInfo order = new PayOrderInfo();
        // At a price of 60, the voucher valid from 50 qualifies and the expired one does not.
        order.setPrice(60);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherVerifier.class).putExtra("order", order);
        VoucherVerifier verifier = Robolectric.buildActivity(VoucherVerifier.class, intent).setup().get();
        ListView list = (ListView) verifier.findViewById(R.id.fragment).findViewById(android.R.id.list);
        assertNotNull(list);
        assertEquals("DJQ2012100001", codes(shown(list)));
    }

    @Test
    public void verifierWithNoUsableVoucherOffersTheHelpPage() {
        PayOrderInfo order = new PayOrderInfo();
        // At a price of 10, no voucher qualifies, so only the help action is shown.
        order.setPrice(10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherVerifier.class).putExtra("order", order);
        VoucherVerifier verifier = Robolectric.buildActivity(VoucherVerifier.class, intent).setup().get();
        TextView help = (TextView) verifier.findViewById(R.id.fragment).findViewById(R.id.notice_help);
        TestServer.await(() -> verifier.getString(R.string.voucher_help).equals(help.getText().toString()));
        assertEquals(View.GONE, verifier.findViewById(R.id.fragment).findViewById(R.id.notice).getVisibility());
        help.performClick();
        // BrowseFlow.next opens the activity that the help tap started.
        VoucherHelper page = BrowseFlow.next(verifier, VoucherHelper.class);
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void expiredSessionOffersToLogInAgain() {
        // A token the server no longer knows, as after the session expired there.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginStore", 0).edit().putString("token", "stale").commit();
        Vouchers screen = Robolectric.buildActivity(Vouchers.class).setup().get();
        TextView action = (TextView) screen.findViewById(R.id.notice_help);
        TestServer.await(() -> "重新登录".equals(action.getText().toString()));
        action.performClick();
        // The re-login action logs the user out first.
        assertFalse(account.isLoggedIn());
    }

    private static org.robolectric.shadows.ShadowAlertDialog shadowOfDialog(AlertDialog d) {
        return org.robolectric.Shadows.shadowOf(d);
    }
}
