package com.sankuai.meituanhd.citylist.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sankuai.meituanhd.BrowseFlow;
import com.sankuai.meituanhd.GuideCity;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.citylist.CitiesContainer;
import com.sankuai.meituanhd.mainui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.CityStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CitiesFragmentTest {

    @org.junit.Before public void log() { org.robolectric.shadows.ShadowLog.stream = System.out; }

    private static CitiesFragment loaded(Activity picker) {
        CitiesFragment fragment = (CitiesFragment) ((CitiesContainer) picker).getSupportFragmentManager()
                .findFragmentById(R.id.cities_container);
        TestServer.await(() -> fragment.cityAdapter != null);
        return fragment;
    }

    private static List<String> shown(CitiesFragment fragment) {
        List<String> names = new ArrayList<>();
        for (HashMap<String, Object> row : fragment.cityData) {
            names.add((String) row.get(CitiesFragment.KEY_NAME));
        }
        return names;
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

        assertEquals(Arrays.asList("北京", "成都", "广州", "杭州", "上海", "深圳"), shown(fragment));
        String[] sections = fragment.cityAdapter.sections;
        assertEquals(Arrays.asList("B", "C", "G", "H", "S"),
                Arrays.asList(sections).subList(sections.length - 5, sections.length));

        type(picker, "sh");
        assertEquals(Arrays.asList("上海", "深圳"), shown(fragment));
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
        TestServer.start();
        Activity picker = Robolectric.buildActivity(CitiesContainer.class,
                new Intent().putExtra("from", 2)).setup().get();
        CitiesFragment fragment = loaded(picker);

        type(picker, "GUANG");
        assertEquals(Arrays.asList("广州"), shown(fragment));
        type(picker, "上");
        assertEquals(Arrays.asList("上海"), shown(fragment));
        type(picker, "xyz");
        assertEquals(0, fragment.cityAdapter.getCount());
        type(picker, "");
        assertEquals(6, fragment.cityAdapter.getCount());
    }
}
