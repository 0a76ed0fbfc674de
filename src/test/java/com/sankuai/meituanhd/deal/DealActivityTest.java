/*
 * Opens deal 1001 from the main grid against TestServer and checks its detail, merchant map and
 * buy button against the deal the grid listed. setUp fixes city 1 and a location before any
 * activity starts. openFromGrid records the grid's deal in listed, which merchantsByDistance then
 * parses and sorts by distance from that same fixed point. The tests compare the detail's text,
 * web page and map with the sorted list, and check that the buy button is blocked without a
 * network.
 */
package com.sankuai.meituanhd.deal;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.mainui.MainActivity;
import com.sankuai.meituanhd.pay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.CityStore;
import unnamed.Deal;
import unnamed.DealListAdapter;
import unnamed.LocationHolder;
import unnamed.Poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DealActivityTest {
    /**
     * The same coordinates go to LocationHolder and to the expected distance sort, so the app and
     * the test order merchants from one point.
     */
    private static final double HERE_LAT = 39.9820;
    private static final double HERE_LNG = 116.3150;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openFromGrid and read by merchantsByDistance, so openFromGrid must run first in each
     * test.
     */
    private Deal listed;

    /** A returning user in 北京 whose last location fix is in 中关村. */
    @Before
    public void setUp() {
        TestServer.start();
        CityStore.getInstance(app).setId(1);
        CityStore.getInstance(app).setName("北京");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(HERE_LAT);
        here.setLongitude(HERE_LNG);
        LocationHolder.setLocation(here);
    }

    /** Opens deal 1001 (several merchants) from the grid and waits for its detail. */
    private DealActivity openFromGrid() {
        // Built fresh for each test; the grid fills in asynchronously, so the test waits for a
        // non-empty adapter before scanning it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = ((PullToRefreshGridView) main.findViewById(R.id.deal_list)).getRefreshableView();
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        DealListAdapter deals = (DealListAdapter) grid.getAdapter();
        int position = 0;
        // Deal 1001 must be among the loaded rows for this scan to stop.
        while (!"1001".equals(deals.getDeal(position).getId())) {
            position++;
        }
        listed = deals.getDeal(position);
        // Robolectric records the started intent instead of launching it, so the detail activity
        // is built from that recorded intent.
        shadowOf(grid).performItemClick(position);
        Intent next = shadowOf(main).getNextStartedActivity();
        DealActivity detail = Robolectric.buildActivity(DealActivity.class, next).setup().get();
        TextView title = detail.findViewById(R.id.title);
        // Waits for the title to be filled, then expects the range in 【】 followed by the title,
        // e.g. range R and title T give 【R】T.
        TestServer.await(() -> title.length() > 0);
        assertEquals("【" + listed.getRange() + "】" + listed.getTitle(), title.getText().toString());
        return detail;
    }

    /** The listed deal's merchants, nearest to the device first. */
    private List<JSONObject> merchantsByDistance() throws Exception {
        JSONArray all = new JSONArray(listed.getRedemptionLocations());
        List<JSONObject> merchants = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            merchants.add(all.getJSONObject(i));
        }
        // distanceBetween writes metres into the one-element array; lat and lng are read as
        // strings and parsed, so a missing field makes parseDouble("") throw.
        merchants.sort(Comparator.comparingDouble(m -> {
            float[] metres = new float[1];
            Location.distanceBetween(HERE_LAT, HERE_LNG, Double.parseDouble(m.optString("lat")),
                    Double.parseDouble(m.optString("lng")), metres);
            return metres[0];
        }));
        return merchants;
    }

    @Test
    public void gridDealShowsItsDetailFromTheServer() throws Exception {
        DealActivity detail = openFromGrid();
        List<JSONObject> merchants = merchantsByDistance();
        assertEquals(listed.getPrice(), ((TextView) detail.findViewById(R.id.price)).getText().toString());
        assertEquals(listed.getSoldQuantity() + "人已购买", ((TextView) detail.findViewById(R.id.bought)).getText().toString());
        // After sorting, index 0 is the nearest merchant: the detail must name it, and its address
        // must appear in the HTML loaded into the detail fragment's WebView.
        assertEquals("全部" + merchants.size() + "家商户", ((TextView) detail.findViewById(R.id.merchant_all_count)).getText().toString());
        assertEquals("最近：" + merchants.get(0).getString("name"),
                ((TextView) detail.findViewById(R.id.merchant_near_name)).getText().toString());
        WebView page = findWebView(detail.getSupportFragmentManager().findFragmentById(R.id.deal_detail).getView());
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(merchants.get(0).getString("addr")));
    }

    @Test
    public void merchantRowOpensMerchantMapByDistance() throws Exception {
        DealActivity detail = openFromGrid();
        List<JSONObject> merchants = merchantsByDistance();
        // The map's list must hold the merchants in the same distance order, with row 0 checked at
        // first.
        detail.findViewById(R.id.merchant_all).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        MerchantMapActivity map = Robolectric.buildActivity(MerchantMapActivity.class, next).setup().get();
        ListView list = map.findViewById(R.id.merchant_list);
        assertEquals(merchants.size(), list.getAdapter().getCount());
        for (int i = 0; i < merchants.size(); i++) {
            assertEquals(merchants.get(i).getInt("poiid"), ((Poi) list.getAdapter().getItem(i)).getPoiid());
        }
        assertEquals(0, list.getCheckedItemPosition());
        // Idles the main looper for a second so the map can recentre; the centre value is divided
        // by 1E6 and compared with the merchant latitude within 1E-5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(merchants.get(0).getDouble("lat"), map.mapView.getMapCenter().b() / 1E6, 1E-5);

        // Clicking row 1 must check it and move the map to the second-nearest merchant.
        shadowOf(list).performItemClick(1);
        assertEquals(1, list.getCheckedItemPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(merchants.get(1).getDouble("lat"), map.mapView.getMapCenter().b() / 1E6, 1E-5);
    }

    @Test
    public void buyIsRefusedWhileOffline() {
        DealActivity detail = openFromGrid();
        // With no active network, the tap must start no activity and show the offline toast.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        detail.findViewById(R.id.buy).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(app.getString(R.string.notice_offline_when_action), ShadowToast.getTextOfLatestToast());

        // After TestServer.start, a second tap must start PayActivity with dealId 1001.
        TestServer.start();
        detail.findViewById(R.id.buy).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1001", pay.getStringExtra("dealId"));
    }

    /**
     * Depth-first search of the view tree that returns the first WebView it meets, or null; for a
     * view that is not a ViewGroup, the loop ends at once.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
