package com.sankuai.meituanhd.vouchers;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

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
import static org.junit.Assert.assertNotNull;

/** The stand-in's demo user has voucher DJQ2012100001 (10 off from 50, valid) and DJQ2012100002 (expired). */
@RunWith(RobolectricTestRunner.class)
public class VouchersTest {

    @Before
    public void login() throws Exception {
        AccountService account = RoboGuice.getInjector(TestUsers.mainScreen().get()).getInstance(AccountService.class);
        account.executeRequest("/account/login", new String[]{"email", "demo@shop.example", "password", "demo1234"});
        TestServer.await(account::isLoggedIn);
    }

    private static VoucherAdapter shown(ListView list) {
        TestServer.await(() -> list.getAdapter() != null);
        return (VoucherAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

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

        int row = 1 + list.getHeaderViewsCount();
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        AlertDialog options = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOfDialog(options).clickOnItem(1);
        TestServer.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("DJQ2012100001", codes(adapter));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void verifierListsOnlyVouchersUsableForTheOrder() {
        PayOrderInfo order = new PayOrderInfo();
        order.setPrice(60);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherVerifier.class).putExtra("order", order);
        VoucherVerifier verifier = Robolectric.buildActivity(VoucherVerifier.class, intent).setup().get();
        ListView list = (ListView) verifier.findViewById(R.id.fragment).findViewById(android.R.id.list);
        assertNotNull(list);
        assertEquals("DJQ2012100001", codes(shown(list)));
    }

    private static org.robolectric.shadows.ShadowAlertDialog shadowOfDialog(AlertDialog d) {
        return org.robolectric.Shadows.shadowOf(d);
    }
}
