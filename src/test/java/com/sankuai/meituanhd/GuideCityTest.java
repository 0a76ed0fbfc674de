/*
 * Runs the first-run city guide with a faked network location. Welcome is launched, and the guide
 * is built from the intent Welcome starts. The locate flow resolves the coordinates through
 * TestServer, and the start button then names the city. Clicking it opens MainActivity and saves
 * both the guide-shown flag and the city id.
 */
package com.sankuai.meituanhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.sankuai.meituanhd.mainui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.CacheStore;
import unnamed.CityStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run city guide: it locates the device, shows that city, and its button opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideCityTest {

    @Test
    public void showsTheLocatedCityAndItsButtonOpensTheMainScreen() throws Exception {
        TestServer.start();
        // The network provider is enabled and given a recent last known fix with 50 m accuracy.
        // The coordinates lie in Shanghai, the city asserted below.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location("network");
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setAccuracy(50);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled("network", true);
        shadowOf(locations).setLastKnownLocation("network", here);

        Activity welcome = StartApp.launch();
        // Advancing the main looper's clock by 600 ms lets Welcome start its next screen before
        // that intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        GuideCity guide = Robolectric.buildActivity(GuideCity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        Button start = (Button) guide.findViewById(R.id.located_city);
        // Small steps of the locate timers, with real time for the server's geocoding replies.
        for (int i = 0; i < 300 && !start.isEnabled(); i++) {
            // Each round advances the looper 20 ms and sleeps 50 ms. That allows at most 300
            // rounds, about 6 s of looper time and 15 s of real time, before the asserts run
            // either way.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
        assertEquals(GuideCity.startPrefix + "上海", start.getText().toString());
        assertEquals("不在上海？", ((TextView) guide.findViewById(R.id.city_notice)).getText().toString());

        start.performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("from", 0));
        assertTrue(CacheStore.getInstance(guide).isGuideCityShown());
        // 10 is Shanghai's id, the same value the ad tests set for that city.
        assertEquals(10, CityStore.getInstance(guide).getId());
    }
}
