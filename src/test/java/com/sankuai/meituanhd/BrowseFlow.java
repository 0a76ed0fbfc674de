package com.sankuai.meituanhd;

import android.app.Activity;
import android.content.Intent;

import com.sankuai.meituanhd.mainui.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CacheStore;
import unnamed.CityStore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Follows the app from its launcher as a user does, for the browse tests. */
public final class BrowseFlow {
    private BrowseFlow() {
    }

    /** Waits (the clock running) until the activity starts another one, checks its class and brings it up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    /** As next, keeping the activity's controller for its later lifecycle steps. */
    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return (next[0] = shadowOf(from).getNextStartedActivity()) != null;
        });
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /** Welcome, then the first-run city guide (the stores a former test filled are dropped). */
    public static GuideCity guide() throws Exception {
        TestServer.start();
        ReflectionHelpers.setStaticField(CacheStore.class, "instance", null);
        ReflectionHelpers.setStaticField(CityStore.class, "instance", null);
        return next(StartApp.launch(), GuideCity.class);
    }

    /** Welcome, the city guide and its start button (preset city: 北京, id 1). */
    public static MainActivity main() throws Exception {
        GuideCity guide = guide();
        guide.findViewById(R.id.located_city).performClick();
        return next(guide, MainActivity.class);
    }

    /** Makes the stand-in server drop every request, as when its hosts can't be reached, or serve again. */
    public static void offline(boolean offline) throws Exception {
        ClassLoader.getSystemClassLoader().loadClass("stubserver.StubServer")
                .getMethod("setOffline", boolean.class).invoke(null, offline);
    }

    /** The "data" list the stand-in server answers for a plain http address. */
    public static JSONArray serverData(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
        }
    }

    /** The slugs the stand-in server answers for a deal list path and query. */
    public static List<String> serverSlugs(String pathAndQuery) throws Exception {
        JSONArray data = serverData("http://api.groupbuy.example/group/v1/deal/list/" + pathAndQuery);
        List<String> slugs = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            slugs.add(data.getJSONObject(i).getString("slug"));
        }
        return slugs;
    }
}
