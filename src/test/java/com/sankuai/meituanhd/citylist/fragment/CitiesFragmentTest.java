/*
 * Drives the city picker (a CitiesContainer hosting a CitiesFragment) under Robolectric against
 * TestServer and checks its rows against the server's city feed. loaded finds the fragment and
 * waits for its adapter. shown reads names straight from the fragment's cityData. openCities
 * builds the expected list, keeping open cities keyed by pinyin so TreeMap order gives the
 * expected display order. type sets the search box, and the tests then read the filtered rows back
 * through shown or the adapter count. The tests cover a pick reached from the city guide, prefix
 * search in pinyin and Chinese, and failure when offline with no stored cities.
 */
package com.sankuai.meituanhd.citylist.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.sankuai.meituanhd.BrowseFlow;
import com.sankuai.meituanhd.GuideCity;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.citylist.CitiesContainer;
import com.sankuai.meituanhd.mainui.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import unnamed.CityDao;
import unnamed.CityStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CitiesFragmentTest {

    /**
     * Looks the fragment up by its container id, then waits until cityAdapter is non-null before
     * returning, because every caller reads cityData or the adapter immediately afterwards.
     */
    private static CitiesFragment loaded(Activity picker) {
        CitiesFragment fragment = (CitiesFragment) ((CitiesContainer) picker).getSupportFragmentManager()
                .findFragmentById(R.id.cities_container);
        TestServer.await(() -> fragment.cityAdapter != null);
        return fragment;
    }

    /**
     * Returns each row's KEY_NAME in list order, which is what the assertions compare; the cast
     * requires every row to store a String under that key.
     */
    private static List<String> shown(CitiesFragment fragment) {
        List<String> names = new ArrayList<>();
        for (HashMap<String, Object> row : fragment.cityData) {
            names.add((String) row.get(CitiesFragment.KEY_NAME));
        }
        return names;
    }

    /** The server's open cities, by pinyin. */
    private static TreeMap<String, String> openCities() throws Exception {
        // Cities whose isOpen is false are dropped; if two open cities share a pinyin, put keeps
        // only the last name, so the expected list shrinks by one.
        JSONArray data = BrowseFlow.serverData("http://api.mobile.citydeals.example/group/v1/city/list");
        TreeMap<String, String> byPinyin = new TreeMap<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject city = data.getJSONObject(i);
            if (city.getBoolean("isOpen")) {
                byPinyin.put(city.getString("pinyin"), city.getString("name"));
            }
        }
        return byPinyin;
    }

    private static void type(Activity picker, String text) {
        ((EditText) picker.findViewById(R.id.citylist_search)).setText(text);
    }

    /** The guide's city list: the server's open cities by pinyin with their letters; a search and a pick. */
    @Test
    public void pickCityFromGuide() throws Exception {
        GuideCity guide = BrowseFlow.guide();
        guide.findViewById(R.id.show_cities).performClick();
        CitiesContainer picker = BrowseFlow.next(guide, CitiesContainer.class);
        CitiesFragment fragment = loaded(picker);

        // The fragment must show exactly the open cities in pinyin order, e.g. keys guangzhou
        // before shanghai put 广州 ahead of 上海.
        TreeMap<String, String> cities = openCities();
        assertEquals(new ArrayList<>(cities.values()), shown(fragment));
        // LinkedHashSet keeps first-seen order and drops repeats, so sorted keys beijing,
        // guangzhou, guiyang give the letters B, G.
        Set<String> letters = new LinkedHashSet<>();
        for (String pinyin : cities.keySet()) {
            letters.add(pinyin.substring(0, 1).toUpperCase());
        }
        // Only the sections after "$" are compared, so entries before it are not checked; if "$"
        // is absent, indexOf gives -1 and the whole array is compared.
        List<String> sections = Arrays.asList(fragment.cityAdapter.sections);
        assertEquals(new ArrayList<>(letters), sections.subList(sections.indexOf("$") + 1, sections.size()));

        // A lower-case pinyin prefix; 上海 comes before 深圳 because shanghai sorts before shenzhen.
        type(picker, "sh");
        assertEquals(Arrays.asList("上海", "深圳"), shown(fragment));
        // Builds row 0's view and clicks it, picking 上海; the store must then hold that name and id
        // 10, and the picker must finish with RESULT_OK before the main screen starts.
        fragment.cityAdapter.getView(0, null, fragment.cityListView).performClick();

        CityStore store = CityStore.getInstance(picker.getApplicationContext());
        assertEquals("上海", store.getName());
        assertEquals(10, store.getId());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        BrowseFlow.next(picker, MainActivity.class);
    }

    /** Pinyin prefixes in any case, Chinese name prefixes, and a search that matches nothing. */
    @Test
    public void searchByPrefix() throws Exception {
        // Opens the picker directly with the extra from=2, without going through the guide.
        TestServer.start();
        Activity picker = Robolectric.buildActivity(CitiesContainer.class,
                new Intent().putExtra("from", 2)).setup().get();
        CitiesFragment fragment = loaded(picker);

        // Upper-case input must still match lower-case pinyin, and a Chinese prefix matches by
        // name.
        type(picker, "GUANG");
        assertEquals(Arrays.asList("广州"), shown(fragment));
        type(picker, "上");
        assertEquals(Arrays.asList("上海"), shown(fragment));
        type(picker, "xyz");
        assertEquals(0, fragment.cityAdapter.getCount());
        // Clearing the text must restore the full list, one row per open city.
        type(picker, "");
        assertEquals(openCities().size(), fragment.cityAdapter.getCount());
    }

    /** Offline with no stored cities: the GPS row says so and a retry/exit dialog that can't be cancelled. */
    @Test
    public void listFailsOffline() throws Exception {
        // Empties the stored city table, removes the active network and sets BrowseFlow offline,
        // so the picker has neither a cache nor the server; the finally block turns offline mode
        // back off for later tests.
        TestServer.start();
        CityDao stored = new CityDao(RuntimeEnvironment.getApplication());
        stored.open(true);
        stored.delete("city", null, null);
        stored.close();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BrowseFlow.offline(true);
        try {
            Activity picker = Robolectric.buildActivity(CitiesContainer.class).setup().get();
            CitiesFragment fragment = (CitiesFragment) ((CitiesContainer) picker).getSupportFragmentManager()
                    .findFragmentById(R.id.cities_container);
            // The dialog appears asynchronously, so the test waits for it, then checks its title,
            // that it cannot be cancelled, the GPS row's text and that no adapter was set.
            TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(picker.getString(R.string.network_error_title), shadowOf(dialog).getTitle().toString());
            assertFalse(shadowOf(dialog).isCancelable());
            assertEquals("定位失败，请连接网络", fragment.gpsStatusText.getText().toString());
            assertNull(fragment.cityAdapter);
        } finally {
            BrowseFlow.offline(false);
        }
    }
}
