/*
 * Walks the signed-in user's orders from the main screen. setUp clears cached singletons and the
 * static dataLoaded flag, then logs in. orders() opens the third navigation row, selects a tab and
 * waits for rows. Helpers find a row by flattening its visible TextView texts into a
 * pipe-separated string, open a detail screen from a row click, and read an order's feedback
 * score. The tests cover tab contents, coupon rows, an unpaid order's links, rating, refund,
 * lottery and delivery screens, and the refetch rule for refund flags.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.app.ActionBar;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.deal.DealActivity;
import com.sankuai.meituanhd.deal.MerchantMapActivity;
import com.sankuai.meituanhd.mainui.MainActivity;
import com.sankuai.meituanhd.myorder.OrderDetailActivity;
import com.sankuai.meituanhd.myorder.OrdersWebView;
import com.sankuai.meituanhd.myorder.bean.OrderBean;
import com.sankuai.meituanhd.notify.NotifySettings;
import com.sankuai.meituanhd.pay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;
import unnamed.AccountService;
import unnamed.CacheStore;
import unnamed.CityStore;
import unnamed.JsonMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders (issue 11): the demo user's orders on the stand-in server, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // app singletons keep the previous test's Application; start each test afresh
        for (Class<?> c : new Class<?>[] {CacheStore.class, CityStore.class, NotifySettings.class}) {
            // A class without a static field named instance makes getDeclaredField throw, which
            // fails setUp.
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The flag is static, so resetting it stops one test's value from carrying into the next.
        BaseOrderListFragment.dataLoaded = false;
        AccountService account = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(AccountService.class);
        account.executeRequest("/account/login", new String[] {"email", "orders@shop.example", "password", "orders1234",
                "auto_login", "1", "os", "android", "needmsg", "1"});
        // Every test starts logged in; the await blocks until the login request has completed.
        TestServer.await(account::isLoggedIn);
    }

    /** Opens My orders from the main screen's navigation and selects the tab; waits for its rows. */
    private static MainActivity orders(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView navi = (ListView) main.findViewById(android.R.id.list);
        // Position 2 of the navigation list opens My orders; the tab index then picks the list, 0
        // to 4 in these tests.
        navi.performItemClick(null, 2, navi.getItemIdAtPosition(2));
        ActionBar bar = main.getActionBar();
        bar.selectTab(bar.getTabAt(tab));
        // The wait needs the detail fragment to be an order list with ordersList set and a
        // non-empty adapter. grid returns null until then, so each step is null-checked.
        TestServer.await(() -> grid(main) != null && grid(main).getAdapter() != null && grid(main).getAdapter().getCount() > 0);
        return main;
    }

    private static BaseOrderListFragment list(MainActivity main) {
        Object f = main.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
        // Returns null while the container holds another fragment, so callers can poll before the
        // order list appears.
        return f instanceof BaseOrderListFragment ? (BaseOrderListFragment) f : null;
    }

    private static GridView grid(MainActivity main) {
        BaseOrderListFragment f = list(main);
        // gridView is handed out only once ordersList is set, which orders() treats as the list
        // being ready.
        return f == null || f.ordersList == null ? null : f.gridView;
    }

    /** The row of the order whose title contains the text, as the grid shows it. */
    private static View row(MainActivity main, String title) {
        // Builds each row afresh with getView and no recycled view. The first row whose flattened
        // text contains the title is returned; a missing title fails with the row count.
        ListAdapter adapter = grid(main).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, grid(main));
            if (texts(v).contains(title)) {
                return v;
            }
        }
        throw new AssertionError(title + " not in " + adapter.getCount() + " rows");
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            // A visible TextView gives its text plus a pipe and a hidden one gives nothing, so a
            // row with visible texts 数量：2 and ￥200 flattens to 数量：2|￥200|, which the substring
            // checks rely on.
            return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "|" : "";
        }
        StringBuilder b = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup gives an empty string, because the
        // loop condition fails at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static OrderDetailActivity openDetail(MainActivity main, String title) {
        row(main, title).performClick();
        // The row click must start OrderDetailActivity. Robolectric only records the intent, so it
        // is replayed into a built activity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
    }

    @Test
    public void tabsShowTheOrdersWithAmountsAndStates() {
        // Tabs 0, 1, 2 and 4 are each checked by a title and a text fragment; tab 3 holds the
        // lottery rows tested separately.
        MainActivity main = orders(0);
        assertTrue(texts(row(main, "海底捞代金券")).contains("数量：2|￥200|"));
        main = orders(1);
        assertTrue(texts(row(main, "金钱豹自助晚")).contains("￥198|"));
        main = orders(2);
        assertTrue(texts(row(main, "洁美汽车精致")).contains("已退款|"));
        main = orders(4);
        assertTrue(texts(row(main, "良子足疗")).contains("￥68|"));
    }

    @Test
    public void detailShowsTheCouponsWithTheirCodes() {
        OrderDetailActivity detail = openDetail(orders(0), "海底捞代金券");
        ListView coupons = (ListView) detail.findViewById(R.id.secrets);
        assertEquals(View.VISIBLE, coupons.getVisibility());
        ListAdapter adapter = coupons.getAdapter();
        // The count is one leading row plus two coupon rows for this order of quantity 2; the loop
        // starts at 1 to skip the leading row.
        assertEquals(1 + 2, adapter.getCount());
        for (int i = 1; i < adapter.getCount(); i++) {
            String row = texts(adapter.getView(i, null, coupons));
            // Each coupon row must flatten to some text, a word code, an expiry date of digits and
            // dashes, and the unused state, in that order.
            assertTrue(row, row.matches(".+\\|\\w+\\|有效期至 [-0-9]+\\|未使用\\|"));
        }
    }

    @Test
    public void unpaidDetailOpensPaymentDealAndMerchants() {
        // The unpaid order's detail links to payment, the deal and the merchants map, each checked
        // through the next started intent; dealId and id carry the same deal number, 1002.
        OrderDetailActivity detail = openDetail(orders(1), "金钱豹自助晚");
        detail.findViewById(R.id.buy_button).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1002", pay.getStringExtra("dealId"));
        detail.findViewById(R.id.deal_layout).performClick();
        Intent deal = shadowOf(detail).getNextStartedActivity();
        assertEquals(DealActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("1002", deal.getStringExtra("id"));
        ((ViewGroup) detail.findViewById(R.id.buttons)).getChildAt(0).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(MerchantMapActivity.class.getName(), map.getComponent().getClassName());
        // The merchants extra is a JSON array of objects, so it must begin with [{.
        assertTrue(map.getStringExtra("merchants").startsWith("[{"));
    }

    @Test
    public void ratingIsStoredOnTheServerAndShown() {
        MainActivity main = orders(0);
        View row = row(main, "海底捞代金券");
        // The new score always differs from the stored one: a stored 0 gives 1, 4 gives 5 and 5
        // wraps to 1, so the later await cannot pass on stale data.
        int score = 1 + score(main, "海底捞代金券") % 5;
        row.findViewById(R.id.evaluate).performClick();
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentByTag("evaluate") != null);
        View dialog = main.getSupportFragmentManager().findFragmentByTag("evaluate").getView();
        RatingBar stars = (RatingBar) dialog.findViewById(R.id.evaluate_rating);
        stars.setRating(score);
        // The listener is called directly with fromUser set to true, as for a user's touch, after
        // the bar's value is set.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, score, true);
        ((EditText) dialog.findViewById(R.id.evaluate_text)).setText("味道不错");
        dialog.findViewById(R.id.btn_evaluate_finish).performClick();
        // Success is read from the latest AlertDialog's message, and the wait ends only when that
        // message matches.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "评价成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

        // pull down: the list comes again from the server, with the rating
        list(main).createRefreshListener().onPullDownToRefresh(list(main).ordersList);
        // The rating counts only once the refreshed adapter holds the new score parsed from the
        // order's feedback JSON.
        TestServer.await(() -> score(main, "海底捞代金券") == score);
        assertEquals(View.VISIBLE, row(main, "海底捞代金券").findViewById(R.id.rating).getVisibility());
    }

    private static int score(MainActivity main, String title) {
        for (int i = 0; i < grid(main).getAdapter().getCount(); i++) {
            OrderBean o = (OrderBean) grid(main).getAdapter().getItem(i);
            if (o.getTitle().contains(title)) {
                // When the feedback parses to null the score is 0; a title not in the grid gives
                // -1.
                JsonMap feedback = JsonMap.parse(o.getFeedback());
                return feedback == null ? 0 : feedback.getInt("score");
            }
        }
        return -1;
    }

    @Test
    public void refundRequestMovesTheOrderToRefunds() throws Exception {
        OrderDetailActivity detail = openDetail(orders(0), "海底捞代金券");
        ViewGroup buttons = (ViewGroup) detail.findViewById(R.id.buttons);
        Button apply = null;
        // Scans the button row for the refund label. If several buttons match, the last one wins;
        // if none match, assertNotNull fails.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button && "申请退款".contentEquals(((Button) buttons.getChildAt(i)).getText())) {
                apply = (Button) buttons.getChildAt(i);
            }
        }
        assertNotNull(apply);
        apply.performClick();
        // The refund dialog is added under an empty tag, so it is looked up with an empty string.
        TestServer.await(() -> detail.getSupportFragmentManager().findFragmentByTag("") instanceof RefundDialogFragment);
        RefundDialogFragment refund = (RefundDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("");
        // The order id comes from the serialized OrderBean in the detail intent and goes into each
        // refund URL.
        String id = String.valueOf(((OrderBean) detail.getIntent().getSerializableExtra("order")).getId());

        // the refund page (WebView): its POST, then the user's tap on its "完成" link
        HttpURLConnection post = (HttpURLConnection) new URL(refund.buildUrl("http://i.shop.example/order/refundbyuser/" + id)).openConnection();
        // The page's POST is sent outside the WebView with an empty body, using URLs from the
        // dialog's buildUrl.
        post.setDoOutput(true);
        try {
            post.getOutputStream().close();
            post.getInputStream().close();
            WebViewClient client = shadowOf(refund.webView).getWebViewClient();
            // Starting the order view page stands for the user's tap on the finish link. After it,
            // the refund flag for tab 2 must be set and the order must show as refunding in that
            // tab.
            client.onPageStarted(refund.webView, refund.buildUrl("http://i.shop.example/order/view/" + id), null);
            assertTrue(CacheStore.getInstance(detail).isOrdersRefund(2));
            assertTrue(texts(row(orders(2), "海底捞代金券")).contains("退款中|"));
        } finally {
            // The finally block cancels the refund on the server, so the order returns to its
            // earlier state for other tests even when an assertion above fails.
            new URL(refund.buildUrl("http://i.shop.example/order/refundcancel/" + id)).openStream().close();
        }
    }

    @Test
    public void lotteryRowOpensItsResultPage() {
        MainActivity main = orders(3);
        GridView grid = grid(main);
        // The first lottery row is clicked by position. It must open OrdersWebView with a lottery
        // URL holding a numeric id, the android flag and a non-empty token.
        grid.performItemClick(null, 0, grid.getItemIdAtPosition(0));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(OrdersWebView.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").matches("http://m\\.shop\\.example/lottery/view/\\d+\\?f=android&token=.+"));
    }

    @Test
    public void deliveryOrderShowsItsTrace() {
        OrderDetailActivity detail = openDetail(orders(0), "纯棉休闲衬衫");
        // The trace arrives after the screen opens, so the test waits for at least one child in
        // the delivery container before checking the consignee text.
        TestServer.await(() -> ((ViewGroup) detail.findViewById(R.id.delivery_detail_container)).getChildCount() > 0);
        assertTrue(texts(detail.findViewById(R.id.consignee_container)).length() > 0);
    }

    /** Rule: a list served from the database is fetched again from the server once a refund flag is up. */
    @Test
    public void storedListIsRefetchedWhenItsRefundFlagIsSet() {
        MainActivity main = orders(0);
        unnamed.OrderDao dao = RoboGuice.getInjector(main).getInstance(unnamed.OrderDao.class);
        TestServer.await(() -> dao.count(null, null) > 0);
        CacheStore store = CacheStore.getInstance(main);
        // The last-updated stamp is in seconds and is current, so under the rule above tab 0 could
        // come from the database; the refund flag set next is what must force the server fetch.
        store.setOrdersLastUpdated(0, System.currentTimeMillis() / 1000);
        store.setOrderRefund(0, true);
        // onResult records each delivery's position. Two results are awaited, which under the rule
        // above are the stored list and the refetched one.
        List<Integer> positions = new ArrayList<>();
        list(main).mOrdersService.loadOrders(0, new unnamed.ResultCallback2() {
            public void onError(Exception e) { }
            public void onFinish(int position) { }
            public void onResult(int position, Object data) { positions.add(position); }
            public void onResult(int position, String message) { }
            public void onStart(int position) { }
        });
        TestServer.await(() -> positions.size() == 2);
        // After both results, the refund flag for tab 0 must have been cleared.
        assertTrue(!store.isOrdersRefund(0));
    }
}
