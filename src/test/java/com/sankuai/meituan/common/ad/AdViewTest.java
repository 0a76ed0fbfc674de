/*
 * Drives the ad banner through the app's real screens. BrowseFlow brings up the city guide and the
 * main screen, and TestServer.await lets the ads load. The test then opens an ad into MtAdWebView,
 * closes the banner, and switches city through CitiesContainer before bringing the main screen
 * back through the same ActivityController. Because one controller holds one MainActivity, the
 * AdView read at the start is the one checked after the city change.
 */
package com.sankuai.meituan.common.ad;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.sankuai.meituanhd.BrowseFlow;
import com.sankuai.meituanhd.GuideCity;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.citylist.CitiesContainer;
import com.sankuai.meituanhd.common.ad.MtAdWebView;
import com.sankuai.meituanhd.mainui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    /**
     * Depth-first search of the view tree for the first WebView, returning null if there is none.
     * A view that is not a ViewGroup ends the loop at once because the instanceof check is part of
     * the loop condition.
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

    /** From the guide's city (Beijing has a city-only ad besides the one for all) to 上海 picked in the city list. */
    @Test
    public void bannerShowsCitysAdsOpensOneClosesAndFollowsThePickedCity() throws Exception {
        GuideCity guide = BrowseFlow.guide();
        // The guide's located-city button starts MainActivity. nextController keeps its controller
        // so that pause, stop and restart can be driven later.
        guide.findViewById(R.id.located_city).performClick();
        ActivityController<MainActivity> controller = BrowseFlow.nextController(guide, MainActivity.class);
        MainActivity main = controller.get();
        AdView ad = (AdView) main.findViewById(R.id.ad_view);
        // Waits until the banner is visible. The flipper should then hold two ads (the city-only
        // one and the one for all cities) and have a positive laid-out width.
        TestServer.await(() -> ad.getVisibility() == View.VISIBLE);
        assertEquals(2, ad.flipper.getChildCount());
        assertTrue(ad.flipper.getLayoutParams().width > 0);

        // Clicking the shown ad starts MtAdWebView. The test builds that activity itself from the
        // captured intent, since Robolectric only records started activities.
        ad.flipper.getCurrentView().performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(MtAdWebView.class.getName(), page.getComponent().getClassName());
        MtAdWebView web = Robolectric.buildActivity(MtAdWebView.class, page).setup().get();
        assertEquals("http://m.shop.example/event/newuser", shadowOf(findWebView(web.getWindow().getDecorView())).getLastLoadedUrl());

        // Closing hides the whole AdView and must also stop the flipper's automatic flipping.
        ad.closeImageView.performClick();
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(false, ad.flipper.isFlipping());

        main.findViewById(R.id.selectCity).performClick();
        CitiesContainer picker = BrowseFlow.next(main, CitiesContainer.class);
        // Pausing and stopping the main screen while the picker is up matches a real activity
        // switch, so the later restart goes through the main screen's normal return path.
        controller.pause().stop();
        Fragment cities = picker.getSupportFragmentManager().findFragmentById(R.id.cities_container);
        // The fragment's private cityAdapter field is read by reflection. Waiting for it to be
        // non-null gives the list time to load before the search text is typed.
        TestServer.await(() -> ReflectionHelpers.getField(cities, "cityAdapter") != null);
        ((EditText) picker.findViewById(R.id.citylist_search)).setText("shanghai");
        ((BaseAdapter) ReflectionHelpers.getField(cities, "cityAdapter")).getView(0, null, null).performClick();
        // The intent the picker started is handed to the same controller as a new intent, followed
        // by restart, start and resume. This way the existing MainActivity and its AdView receive
        // the picked city.
        controller.newIntent(shadowOf(picker).getNextStartedActivity()).restart().start().resume();
        // 上海 has only the ad for all cities
        TestServer.await(() -> ad.getVisibility() == View.VISIBLE && ad.flipper.getChildCount() == 1);
    }
}
