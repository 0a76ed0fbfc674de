/*
 * Robolectric tests of the deal grid shown in the main screen's detail container. Each test
 * reaches the main screen through BrowseFlow and waits in grid until the adapter holds deals. It
 * then drives the fragment directly: it reads rendered rows, calls the private pull-to-refresh
 * listener by reflection, clicks an item, or switches offline mode. Expected slug lists come from
 * asking the server for the same ALL query at a given offset, so the grid is compared against the
 * server's own paging. The tests share nothing but these static helpers and the query template.
 */
package com.sankuai.meituanhd.deal.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sankuai.meituanhd.BrowseFlow;
import com.sankuai.meituanhd.GuideCity;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.account.TestUsers;
import com.sankuai.meituanhd.citylist.CitiesContainer;
import com.sankuai.meituanhd.deal.DealActivity;
import com.sankuai.meituanhd.mainui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.Deal;
import unnamed.DiskCache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DealListFragmentTest {

    /**
     * One %d takes the offset, and the limit is 24: offset 0 gives the first page and offset 24
     * the second, which is how pullUpAppendsNextPage builds its expected list.
     */
    static final String ALL = "city/1?cate=-1&mypos=&sort=defaults&offset=%d&limit=24&fields=slug&client=android";

    /**
     * Blocks until the fragment's adapter exists and holds at least one deal, so callers can read
     * dealAdapter without racing the first load. The null check comes first so the poll does not
     * throw before the adapter is created.
     */
    static DealListFragment grid(MainActivity main) {
        DealListFragment fragment = (DealListFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.item_detail_container);
        TestServer.await(() -> fragment.dealAdapter != null && fragment.dealAdapter.getCount() > 0);
        return fragment;
    }

    /**
     * Keeps the adapter's order, which the list equality against serverSlugs depends on.
     */
    static List<String> slugs(DealListFragment fragment) {
        List<String> slugs = new ArrayList<>();
        for (Deal deal : fragment.dealAdapter.getDeals()) {
            slugs.add(deal.getId());
        }
        return slugs;
    }

    /**
     * A missing view id gives null, and the overload below then throws a NullPointerException; a
     * view that is not a TextView throws a ClassCastException.
     */
    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The chosen city's deals, first page, with their title, price, value and sales. */
    @Test
    public void showsCityDeals() throws Exception {
        DealListFragment fragment = grid(BrowseFlow.main());
        // The grid's first page must match the server's page at offset 0, element by element and
        // in order.
        assertEquals(BrowseFlow.serverSlugs(String.format(ALL, 0)), slugs(fragment));

        Deal deal = fragment.dealAdapter.getDeal(0);
        View row = fragment.dealAdapter.getView(0, null, fragment.gridView);
        // The title is the range wrapped in the full-width brackets, then the title: range "A"
        // with title "B" gives "【A】B".
        assertEquals("【" + deal.getRange() + "】" + deal.getTitle(), text(row, R.id.list_title));
        assertEquals(deal.getPrice(), text(row, R.id.list_price));
        assertEquals(deal.getValue(), text(row, R.id.list_regular_price));
        // The sold count followed by the fixed suffix; 12 sold gives "12" plus that suffix.
        assertEquals(deal.getSoldQuantity() + "人已购买", text(row, R.id.list_bought));
    }

    /**
     * The listener is a private field, so it is read by reflection; renaming that field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    static PullToRefreshBase.OnRefreshListener2 refreshListener(DealListFragment fragment) throws Exception {
        Field listener = DealListFragment.class.getDeclaredField("refreshListener");
        listener.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2) listener.get(fragment);
    }

    /** Pulling down asks the server again, past the page cache: a sale made meanwhile shows. */
    @Test
    public void pullDownShowsTheServersNewSales() throws Exception {
        MainActivity main = BrowseFlow.main();
        DealListFragment fragment = grid(main);
        // The row index is fixed before the order is made, so the wait below re-reads the same
        // position after the refresh.
        int row = slugs(fragment).indexOf("1009"); // the lottery deal: each entry counts as a sale
        int before = fragment.dealAdapter.getDeal(row).getSoldQuantity();
        // A fresh user supplies the token that the order call needs.
        String token = TestUsers.newUser(main).getToken();
        // The order goes straight to the server's RPC endpoint, outside the app, so only the
        // server's count changes while the grid still shows the old one.
        HttpURLConnection entry = (HttpURLConnection) new URL("http://www.shop.example/api/mobilerpc?token=" + token).openConnection();
        entry.setDoOutput(true);
        // The body is form-encoded: "json=" followed by the URL-encoded JSON array holding one
        // createorder call for deal 1009.
        entry.getOutputStream().write(("json=" + URLEncoder.encode("[{\"method\":\"createorder\",\"params\":{\"dealid\":1009}}]",
                "UTF-8")).getBytes(StandardCharsets.UTF_8));
        // Asking for the input stream sends the request and waits for the response, so the sale
        // exists before the refresh below.
        entry.getInputStream().close();

        // Calling onPullDownToRefresh directly stands for the gesture.
        refreshListener(fragment).onPullDownToRefresh(fragment.pullToRefreshGrid);
        // Waits for exactly one more sale: 57 before means it waits for 58.
        TestServer.await(() -> fragment.dealAdapter.getDeal(row).getSoldQuantity() == before + 1);
    }

    /** Pulling up asks for the page after the deals shown and appends it. */
    @Test
    public void pullUpAppendsNextPage() throws Exception {
        DealListFragment fragment = grid(BrowseFlow.main());
        // The first load fills exactly one page of 24.
        assertEquals(24, fragment.dealAdapter.getCount());
        refreshListener(fragment).onPullUpToRefresh(fragment.pullToRefreshGrid);

        List<String> expected = BrowseFlow.serverSlugs(String.format(ALL, 0));
        expected.addAll(BrowseFlow.serverSlugs(String.format(ALL, 24)));
        // The count must pass 24 before comparing; an earlier comparison would see only the first
        // page.
        TestServer.await(() -> fragment.dealAdapter.getCount() > 24);
        assertEquals(expected, slugs(fragment));
    }

    /** A tap on a deal opens its detail. */
    @Test
    public void tapOpensDetail() throws Exception {
        MainActivity main = BrowseFlow.main();
        DealListFragment fragment = grid(main);
        // Builds the view for position 1 and clicks it with position 1 and id 1.
        View row = fragment.dealAdapter.getView(1, null, fragment.gridView);
        fragment.gridView.performItemClick(row, 1, 1);

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DealActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(fragment.dealAdapter.getDeal(1).getId(), detail.getStringExtra("id"));
        // The default of 0 would show up if the "from" extra were absent, so 1 proves it was set.
        assertEquals(1, detail.getIntExtra("from", 0));
    }

    /** Deals that fail to load show the error view, whose tap loads them again. */
    @Test
    public void failedLoadOffersRetry() throws Exception {
        GuideCity guide = BrowseFlow.guide();
        // Clears the deal list's disk cache so the offline load cannot be served from a stored
        // page; otherwise the grid would fill and the error view would never show.
        new DiskCache(guide, "deallist").clear();
        DealListFragment fragment;
        // Offline is switched on before the city is picked, so the very first load fails.
        BrowseFlow.offline(true);
        // The finally restores online mode even when an assertion fails, so later code is not left
        // offline.
        try {
            guide.findViewById(R.id.located_city).performClick();
            MainActivity main = BrowseFlow.next(guide, MainActivity.class);
            fragment = (DealListFragment) main.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
            TestServer.await(() -> fragment.emptyErrorView.getVisibility() == View.VISIBLE);
            // The failed load sets the error text to the load-failure message.
            assertEquals("数据获取失败", fragment.errorMessage.getText().toString());
        } finally {
            BrowseFlow.offline(false);
        }
        // The retry tap comes after going back online, so the reload can succeed.
        fragment.emptyErrorView.performClick();
        TestServer.await(() -> fragment.dealAdapter.getCount() > 0);
        assertEquals(BrowseFlow.serverSlugs(String.format(ALL, 0)), slugs(fragment));
    }

    /** A fix in another city asks to switch; agreeing opens the city list. */
    @Test
    public void locatedCityAsksToSwitch() throws Exception {
        // Permissions and the network provider are set before the main screen is built, so the
        // fragment can receive a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MainActivity main = BrowseFlow.main();
        grid(main);
        Location shanghai = new Location(LocationManager.NETWORK_PROVIDER);
        shanghai.setLatitude(31.23);
        shanghai.setLongitude(121.47);
        shanghai.setAccuracy(50);
        shanghai.setTime(System.currentTimeMillis());
        // Sends a network fix at a position in a city other than the chosen one.
        shadowOf(locations).simulateLocation(shanghai);
        String question = main.getString(R.string.deal_city_check_notify_dialog_title);
        // A one-element array lets the poll lambda store the dialog, since a captured local must
        // be effectively final.
        AlertDialog[] dialog = new AlertDialog[1];
        TestServer.await(() -> {
            // Each poll advances the main looper by 100 ms so delayed callbacks, including showing
            // the dialog, can run. The loop keeps the last shown dialog whose message matches the
            // question.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (android.app.Dialog shown : ShadowAlertDialog.getShownDialogs()) {
                View message = shown.findViewById(android.R.id.message);
                if (message != null && question.equals(text(message))) {
                    dialog[0] = (AlertDialog) shown;
                }
            }
            return dialog[0] != null;
        });
        // The positive button is agreeing to switch.
        dialog[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> true);
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(CitiesContainer.class.getName(), picker.getComponent().getClassName());
    }
}
