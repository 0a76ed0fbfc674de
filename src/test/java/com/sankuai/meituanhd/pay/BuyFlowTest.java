package com.sankuai.meituanhd.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.android.app.AlixPayStandIn;
import com.alipay.android.app.IAlixPay;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.account.AccountContainer;
import com.sankuai.meituanhd.deal.DealActivity;
import com.sankuai.meituanhd.pay.bean.PayOrderInfo;
import com.sankuai.meituanhd.pay.fragment.LotteryFragment;
import com.sankuai.meituanhd.pay.fragment.PayFragment;
import com.sankuai.meituanhd.pay.fragment.PayOrderFragment;
import com.sankuai.meituanhd.pay.fragment.PayResultFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyFlowTest {

    /** Deal detail -> buy -> login gate -> the buy form of that deal in PayActivity. */
    static PayActivity openBuyForm(String dealId) {
        PayActivity pay = buyAfterLogin(dealId);
        // Callers use the buy form right away, so this waits until buy_root exists and is shown,
        // not just until the activity is set up.
        TestServer.await(() -> pay.findViewById(R.id.buy_root) != null && pay.findViewById(R.id.buy_root).isShown());
        return pay;
    }

    /** Deal detail -> buy -> login gate: PayActivity once the user has logged in. */
    static PayActivity buyAfterLogin(String dealId) {
        TestServer.start();
        // The deal id goes in the "id" extra; "from" is set to 1 as the callers here expect.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), DealActivity.class).putExtra("from", 1).putExtra("id", dealId);
        DealActivity deal = Robolectric.buildActivity(DealActivity.class, detail).setup().get();
        // The buy button is tapped only once the deal's title has loaded from the server.
        TestServer.await(() -> ((TextView) deal.findViewById(R.id.title)).length() > 0);
        deal.findViewById(R.id.buy).performClick();
        // PayActivity is built from the intent that the buy tap started, so it gets the same
        // extras the app passes.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(deal).getNextStartedActivity()).setup().get();
        // With no one logged in, PayActivity starts the login screen for a result. The assertion
        // fails fast if it starts anything else.
        Intent loginIntent = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(AccountContainer.class.getName(), loginIntent.getComponent().getClassName());
        AccountContainer login = Robolectric.buildActivity(AccountContainer.class, loginIntent).setup().get();
        TestServer.await(() -> login.findViewById(R.id.edit_username) != null);
        ((EditText) login.findViewById(R.id.edit_username)).setText("demo@shop.example");
        ((EditText) login.findViewById(R.id.edit_password)).setText("demo1234");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.await(login::isFinishing);
        // Robolectric does not carry results between separately built activities, so the login's
        // result code is handed back to PayActivity by hand with the same request intent.
        shadowOf(pay).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        return pay;
    }

    static Fragment step(PayActivity pay) {
        // Each pay step is a fragment in the dialog_fragment container, so this returns whichever
        // step is current.
        return pay.getSupportFragmentManager().findFragmentById(R.id.dialog_fragment);
    }

    /** Submits the buy form and returns the order that the confirmation step shows. */
    static PayOrderInfo submit(PayActivity pay) {
        pay.findViewById(R.id.submit).performClick();
        // The order is read from the fragment's arguments, so this waits until the current step is
        // a PayOrderFragment and its view exists.
        TestServer.await(() -> step(pay) instanceof PayOrderFragment && step(pay).getView() != null);
        return (PayOrderInfo) step(pay).getArguments().getSerializable("order");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets a payment service answer the Alipay intent, as if the Alipay app were installed. */
    static void installAlipay(IAlixPay.Stub service) {
        Intent intent = new Intent(IAlixPay.class.getName());
        ComponentName name = new ComponentName("com.alipay.android.app", "com.alipay.android.app.AlixService");
        // The service is registered with the package manager and given an intent filter for the
        // IAlixPay action, so a query for that action finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(name, new IntentFilter(intent.getAction()));
        // The package is set on the intent so that a bind to this exact intent returns the given
        // stub.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent.setPackage(name.getPackageName()), name, service);
    }

    /** The stand-in server's state: users, orders, lotteries, statistics. */
    public static JSONObject serverState() throws Exception {
        // The class is loaded through the system class loader rather than the test's own, and its
        // static state() result is parsed as JSON.
        return new JSONObject(String.valueOf(ClassLoader.getSystemClassLoader().loadClass("stubserver.StubServer").getMethod("state").invoke(null)));
    }

    /**
     * Scans the server's orders for a matching "oid". A missing order fails the test with an
     * AssertionError instead of returning null.
     */
    static JSONObject serverOrder(long id) throws Exception {
        JSONArray orders = serverState().getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getLong("oid") == id) {
                return orders.getJSONObject(i);
            }
        }
        throw new AssertionError("no order " + id + " on the server");
    }

    @Test
    public void buyTwoAndPayWithAlipayComesBackUnpaid() throws Exception {
        PayActivity pay = openBuyForm("2002");
        ((EditText) pay.findViewById(R.id.goods_num)).setText("2");
        // Two items come to 516元, so each costs 258元.
        assertEquals("516元", text(pay.findViewById(R.id.buy_root), R.id.total));
        PayOrderInfo order = submit(pay);
        assertEquals(516.0, serverOrder(order.getOrderId()).getDouble("total"), 0.001);
        assertEquals("516元", text(step(pay).getView(), R.id.order_price));
        // The balance pays part of it; Alipay is asked for the rest.
        assertEquals(516 - order.getBalance(), Double.parseDouble(text(step(pay).getView(), R.id.need_pay).replace("元", "")), 0.001);
        installAlipay(new AlixPayStandIn());
        // The latest dialog is captured first, so the await below waits for a new dialog and not
        // for one left from earlier.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        step(pay).getView().findViewById(R.id.pay).performClick();
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals("您已取消支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A paytime of 0 means the server recorded no payment for the order.
        assertEquals(0, serverOrder(order.getOrderId()).getLong("paytime"));
    }

    @Test
    public void quantityOverTheOrderLimitIsRefused() {
        PayActivity pay = openBuyForm("1001");
        EditText count = (EditText) pay.findViewById(R.id.goods_num);
        count.setText("6");
        assertEquals("最多只能购买5件", ShadowToast.getTextOfLatestToast());
        assertEquals("1", count.getText().toString());
        assertEquals("88元", text(pay.findViewById(R.id.buy_root), R.id.total));
    }

    @Test
    public void balanceCoveringTheOrderPaysWithoutAlipay() throws Exception {
        PayActivity pay = openBuyForm("1007");
        PayOrderInfo order = submit(pay);
        // When the balance covers the order, no payment method list is shown.
        assertEquals(View.GONE, step(pay).getView().findViewById(R.id.payment_list).getVisibility());
        step(pay).getView().findViewById(R.id.pay).performClick();
        // Paying first asks for confirmation, and the dialog's message starts with the amount due.
        TestServer.await(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("该订单应付19.9元"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> pay.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PayResultFragment
                && pay.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.success).isShown());
        // Only a paytime above 0 shows that the server took the payment from the balance.
        assertTrue(serverOrder(order.getOrderId()).getLong("paytime") > 0);
    }

    /** Only the server decides: an Alipay answer of success still shows "not paid" while the server has no payment. */
    @Test
    public void alipaySuccessIsCheckedWithTheServer() {
        PayActivity pay = openBuyForm("2002");
        ((EditText) pay.findViewById(R.id.goods_num)).setText("2");
        submit(pay);
        installAlipay(new AlixPayStandIn() {
            @Override
            public String Pay(String orderInfo) {
                // Status 9000 is the success answer this test feeds in. The result must still show
                // "failed", because the server records no payment.
                return "resultStatus={9000};memo={};result={success=\"true\"}";
            }
        });
        step(pay).getView().findViewById(R.id.pay).performClick();
        TestServer.await(() -> pay.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PayResultFragment
                && pay.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.failed).isShown());
        pay.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.payresult_btn_pay_faq).performClick();
        PayFAQActivity faq = Robolectric.buildActivity(PayFAQActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        // Only the web view's last loaded URL is compared, since the FAQ activity only loads a
        // page.
        TestServer.await(() -> "http://i.groupbuy.example/help/payfaq?f=android".equals(shadowOf(faq.webView).getLastLoadedUrl()));
    }

    @Test
    public void payHelpShowsTheHelpPage() {
        // The "from" extra of 1 stands for an entry from another screen, as the variable name
        // says.
        Intent fromMore = new Intent(RuntimeEnvironment.getApplication(), PayHelp.class).putExtra("from", 1);
        PayHelp help = Robolectric.buildActivity(PayHelp.class, fromMore).setup().get();
        WebView web = (WebView) help.findViewById(R.id.webview);
        TestServer.await(() -> "http://i.groupbuy.example/help/pay?f=android".equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void withoutAlipayItsInstallIsOffered() {
        PayActivity pay = openBuyForm("2002");
        ((EditText) pay.findViewById(R.id.goods_num)).setText("2");
        submit(pay);
        // installAlipay is not called here, so no payment service answers the bind, and the app
        // offers an install prompt.
        step(pay).getView().findViewById(R.id.pay).performClick();
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "安装提示".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    @Test
    public void anEndedDealShowsTheServersReasonAndLeaves() {
        // buyAfterLogin is used instead of openBuyForm because an ended deal never shows the buy
        // form.
        PayActivity pay = buyAfterLogin("1010");
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "该团购已结束".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the server's message closes PayActivity.
        TestServer.await(pay::isFinishing);
    }

    @Test
    public void payingOnTheAlipayWebPageEndsAtTheServersResult() {
        PayActivity pay = openBuyForm("2002");
        ((EditText) pay.findViewById(R.id.goods_num)).setText("2");
        submit(pay);
        ViewGroup methods = (ViewGroup) step(pay).getView().findViewById(R.id.payment_list);
        // The second row of the payment list is the web payment method.
        assertEquals("支付宝网页支付", text(methods.getChildAt(1), R.id.name));
        methods.getChildAt(1).performClick();
        step(pay).getView().findViewById(R.id.pay).performClick();
        // Choosing web payment moves to a PayFragment that loads a payment page in a WebView.
        TestServer.await(() -> step(pay) instanceof PayFragment && step(pay).getView() != null);
        WebView web = (WebView) step(pay).getView().findViewById(R.id.webview);
        TestServer.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("alipay"));
        // This pay button belongs to the web step. The server has no payment, so the result shown
        // is "failed".
        step(pay).getView().findViewById(R.id.pay).performClick();
        TestServer.await(() -> pay.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PayResultFragment
                && pay.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.failed).isShown());
    }

    @Test
    public void aLotteryDealWithNoChanceLeftListsTheNumbersHeld() throws Exception {
        PayActivity pay = openBuyForm("1009");
        // Submitting is done by hand, because this deal leads to a LotteryFragment and not to the
        // PayOrderFragment that submit waits for.
        pay.findViewById(R.id.submit).performClick();
        TestServer.await(() -> pay.getSupportFragmentManager().findFragmentByTag("dialog") instanceof LotteryFragment
                && pay.getSupportFragmentManager().findFragmentByTag("dialog").getView() != null);
        View lottery = pay.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        // This user already holds a number for the deal, so no new one is drawn and the ones held are listed.
        String held = String.valueOf(serverState().getJSONArray("lotteries").getJSONObject(0).getLong("code"));
        ViewGroup info = (ViewGroup) lottery.findViewById(R.id.info);
        // Child 0 of the info list is skipped; the number held is expected in child 1.
        assertEquals(held, text(info.getChildAt(1), R.id.code));
    }

    @Test
    public void aDeliveredDealChargesFreightBelowTheFreeCount() throws Exception {
        PayActivity pay = openBuyForm("1008");
        View form = pay.findViewById(R.id.buy_root);
        // A delivered deal fills in the consignee row of the buy form with the user's stored
        // address.
        assertTrue(text(form, R.id.consignee).startsWith("张美 13800138000"));
        pay.findViewById(R.id.increase_goods_num).performClick();
        assertEquals("139元", text(form, R.id.total));
        pay.findViewById(R.id.increase_goods_num).performClick();
        assertEquals("258元", text(form, R.id.total));
        // Decreasing goes back to the quantity whose total was 139元, and that is what gets
        // submitted.
        pay.findViewById(R.id.decrease_goods_num).performClick();
        PayOrderInfo order = submit(pay);
        assertEquals("139元", text(step(pay).getView(), R.id.order_price));
        assertTrue(text(step(pay).getView(), R.id.consignee_text).startsWith("张美"));
        // The server charges the same total as the form, freight included.
        assertEquals(139.0, serverOrder(order.getOrderId()).getDouble("total"), 0.001);
    }

    /** A first phone bind rebuilds the form: it keeps one quantity counter. */
    @Test
    public void aFirstPhoneBindRebuildsTheFormOnce() {
        PayActivity pay = openBuyForm("1001");
        // Request code 5 with an OK result stands in for the phone binding coming back. Without
        // the rebuild keeping a single counter, deal_num would hold two.
        step(pay).onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("phone", "13800138000"));
        assertEquals(1, ((ViewGroup) pay.findViewById(R.id.deal_num)).getChildCount());
    }
}
