package com.sankuai.meituanhd.map;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.deal.DealActivity;
import com.sankuai.meituanhd.mainui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.CategoryItem;
import unnamed.CityStore;
import unnamed.MapDeal;
import unnamed.PoiOverlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class DealMapTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A returning user in 北京 whose device is located in 中关村. */
    @Before
    public void setUp() {
        TestServer.start();
        CityStore.getInstance(app).setId(1);
        CityStore.getInstance(app).setName("北京");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9820);
        here.setLongitude(116.3150);
        here.setAccuracy(30);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
    }

    /** Opens the map section from the navigation column and waits for its pins. */
    private DealWithMap openMap() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView navi = main.findViewById(android.R.id.list);
        shadowOf(navi).performItemClick(1);
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.item_detail_container) instanceof DealMapFragment);
        DealMapFragment section = (DealMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
        DealWithMap map = (DealWithMap) section.getHostContext().getActivity("hosted");
        awaitPins(map);
        return map;
    }

    private static void awaitPins(DealWithMap map) {
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return map.mapView.getZoomLevel() == 15 && !map.visibleDeals.isEmpty();
        });
    }

    private static List<String> visibleDealIds(DealWithMap map) {
        List<String> ids = new ArrayList<>();
        for (MapDeal deal : map.visibleDeals) {
            ids.add(deal.getDealId().substring(0, deal.getDealId().indexOf(';')));
        }
        return ids;
    }

    @Test
    public void mapShowsTheCityDealsAndAPinOpensItsDeal() {
        DealWithMap map = openMap();
        assertEquals(2, visibleDealIds(map).size());
        assertTrue(visibleDealIds(map).contains("1001"));
        assertTrue(visibleDealIds(map).contains("1005"));

        int index = visibleDealIds(map).indexOf("1005");
        PoiOverlay pins = (PoiOverlay) map.mapView.g().get(map.mapView.g().size() - 1);
        PoiItem pin = pins.getItem(index);
        Point at = map.mapView.getProjection().toPixels(pin.d(), null);
        long now = SystemClock.uptimeMillis();
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 10, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y - 10, 0));
        int popup = map.mapView.getChildCount() - 1;
        map.mapView.getChildAt(popup).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DealActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1005", next.getStringExtra("id"));
    }

    @Test
    public void pinsFollowTheCategoryAndTheVisibleArea() {
        DealWithMap map = openMap();
        DealMapFragment section = (DealMapFragment) ((MainActivity) map.getParent()).getSupportFragmentManager()
                .findFragmentById(R.id.item_detail_container);
        new CategoryPickListener(section).onFilterChanged(1, category(1), null, null, null);
        TestServer.await(() -> visibleDealIds(map).equals(Collections.singletonList("1001")));

        // 国贸: two food deals and a KTV deal (category 2) are in view, 中关村's deals are not.
        map.mapView.f().b(new GeoPoint(39.9100, 116.4580, true));
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return visibleDealIds(map).size() == 2;
        });
        assertTrue(visibleDealIds(map).containsAll(Arrays.asList("1002", "1010")));
    }

    private static CategoryItem category(int id) {
        CategoryItem item = new CategoryItem();
        item.setId(id);
        item.setCount(10);
        return item;
    }
}
