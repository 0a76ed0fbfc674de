/*
 * Tests of the map section for a returning user whose city is stored before each test. openMap
 * builds the main screen, selects navigation row 1, takes the hosted DealWithMap and runs until
 * zoom 15 with pins shown. run wraps TestServer.await: on each poll it redraws the map onto a 1x1
 * canvas if the centre or zoom changed since the last draw, then advances the main looper by 200
 * ms. drawnCenter and drawnZoom hold that last-drawn state across polls. The tests cover tapping a
 * pin, the list dialog, the category filter and panning the map.
 */
package com.sankuai.meituanhd.map;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.CategoryItem;
import unnamed.CityStore;
import unnamed.MapDeal;
import unnamed.PoiOverlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DealMapTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A 1x1 bitmap is enough to make draw run; nothing on it is checked.
     */
    private final Canvas screen = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    private MainActivity main;
    /**
     * Starts null, so the first poll always draws: the map's centre never equals null.
     */
    private GeoPoint drawnCenter;
    private int drawnZoom;

    /** A returning user in 北京 (no location fix: the map falls back to the city centre). */
    @Before
    public void setUp() {
        TestServer.start();
        // City id and name are stored before any main screen is built.
        CityStore.getInstance(app).setId(1);
        CityStore.getInstance(app).setName("北京");
    }

    /**
     * Runs the clock until the condition holds; the map is redrawn whenever it has moved, as the
     * screen would (Robolectric itself draws nothing).
     */
    private void run(DealWithMap map, BooleanSupplier condition) {
        TestServer.await(() -> {
            MapView view = map.mapView;
            if (!view.getMapCenter().equals(drawnCenter) || view.getZoomLevel() != drawnZoom) {
                drawnCenter = view.getMapCenter();
                drawnZoom = view.getZoomLevel();
                view.draw(screen);
            }
            // Advancing the clock by 200 ms per poll lets delayed map work run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /** Opens the map section from the navigation column and waits for its pins. */
    private DealWithMap openMap() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView navi = main.findViewById(android.R.id.list);
        shadowOf(navi).performItemClick(1);
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.item_detail_container) instanceof DealMapFragment);
        DealMapFragment section = (DealMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
        // The map activity is embedded in the fragment's host context under the id "hosted".
        DealWithMap map = (DealWithMap) section.getHostContext().getActivity("hosted");
        run(map, () -> map.mapView.getZoomLevel() == 15 && !map.visibleDeals.isEmpty());
        return map;
    }

    private static List<String> visibleDealIds(DealWithMap map) {
        List<String> ids = new ArrayList<>();
        for (MapDeal deal : map.visibleDeals) {
            // Ids keep only the part before the first ';', so "7;x" gives "7"; an id without ';'
            // makes indexOf return -1 and substring throw.
            ids.add(deal.getDealId().substring(0, deal.getDealId().indexOf(';')));
        }
        return ids;
    }

    /** Every visible pin is of the category and inside the map's current bounds. */
    private static void assertPinsOf(DealWithMap map, int category) {
        MapView view = map.mapView;
        // The view bounds come from projecting the pixel corners (0,0) and (width,height) back to
        // map points.
        GeoPoint topLeft = view.getProjection().fromPixels(0, 0);
        GeoPoint bottomRight = view.getProjection().fromPixels(view.getWidth(), view.getHeight());
        assertFalse(map.visibleDeals.isEmpty());
        for (MapDeal deal : map.visibleDeals) {
            assertEquals(category, deal.getCategoryId());
            // Each pin must lie strictly between the two corners on both axes.
            assertTrue(deal.getLatitudeE6() < topLeft.b() && deal.getLatitudeE6() > bottomRight.b());
            assertTrue(deal.getLongitudeE6() > topLeft.a() && deal.getLongitudeE6() < bottomRight.a());
        }
    }

    @Test
    public void mapShowsTheCityDealsAndAPinOpensItsDeal() {
        DealWithMap map = openMap();
        // The last pin is drawn on top of any that it overlaps.
        int top = map.visibleDeals.size() - 1;
        String dealId = visibleDealIds(map).get(top);
        PoiOverlay pins = (PoiOverlay) map.mapView.g().get(map.mapView.g().size() - 1);
        // Converts the top pin's point to screen pixels for the touch.
        Point at = map.mapView.getProjection().toPixels(pins.getItem(top).d(), null);
        long now = SystemClock.uptimeMillis();
        // Touches 5 pixels above the pin's point, with the up event 50 ms after the down event.
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 5, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y - 5, 0));
        // Clicks the map's last child view; the started activity checked next shows that this
        // click opens the tapped deal.
        map.mapView.getChildAt(map.mapView.getChildCount() - 1).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DealActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(dealId, next.getStringExtra("id"));

        // The list button lists the deals in view; a row opens its deal too.
        map.findViewById(R.id.btn_list).performClick();
        // The list sits somewhere inside the dialog's decor view, so it is found by searching.
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog lists exactly as many rows as there are visible pins.
        assertEquals(map.visibleDeals.size(), list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertEquals(visibleDealIds(map).get(0), shadowOf(app).getNextStartedActivity().getStringExtra("id"));
    }

    /**
     * Depth-first, pre-order search that returns the first ListView found, or null. A non-group
     * view ends the loop at once through the instanceof check.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pinsFollowTheCategoryAndTheVisibleArea() {
        DealWithMap map = openMap();
        DealMapFragment section = (DealMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
        CategoryItem food = new CategoryItem();
        food.setId(1);
        food.setCount(50);
        // A category with id 1 and count 50 is passed as the new filter. The wait below ends once
        // the first pin has category 1, and assertPinsOf then checks all of them.
        new CategoryPickListener(section).onFilterChanged(1, food, null, null, null);
        run(map, () -> !map.visibleDeals.isEmpty() && map.visibleDeals.get(0).getCategoryId() == 1);
        assertPinsOf(map, 1);
        List<String> before = visibleDealIds(map);

        // 国贸 is outside the view: its food deals replace the earlier ones.
        map.mapView.f().b(new GeoPoint(39.9100, 116.4580, true));
        // Waits until pins are shown and none of their ids was shown before the move, so the whole
        // set has been replaced. run redraws after the centre changes, which lets the map reload.
        run(map, () -> !map.visibleDeals.isEmpty() && Collections.disjoint(before, visibleDealIds(map)));
        assertPinsOf(map, 1);
    }
}
