/*
 * Drives the main screen's action bar filters against TestServer and checks that the deal grid
 * reloads with the server's own list after each choice. pick opens a filter popup and clicks rows
 * by name, and shown reads the grid's deal ids. awaitList fetches the expected ids for a query
 * from the server and waits until the grid matches them. The single test applies area, then sort,
 * then category, so each later query still carries the earlier choices.
 */
package com.sankuai.meituanhd.common.views;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sankuai.meituanhd.BrowseFlow;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.mainui.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.Deal;
import unnamed.DealListAdapter;
import unnamed.NamedItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ActionBarViewTest {

    /** Taps the filter button, then the popup's row with each name (a parent first opens its children). */
    private static void pick(View button, FilterPopupWindow<? extends NamedItem> popup, String... names) {
        // popup.getListView() is read again for each name, because the list in use can change
        // after a row click.
        button.performClick();
        for (String name : names) {
            ListView list = popup.getListView();
            int position = 0;
            while (!name.equals(((NamedItem) list.getAdapter().getItem(position)).getName())) {
                position++;
            }
            list.performItemClick(null, position, list.getAdapter().getItemId(position));
        }
        // After the last name has been clicked, the popup must have closed.
        assertFalse(popup.isShowing());
    }

    private static List<String> shown(MainActivity main) {
        GridView grid = ((PullToRefreshGridView) main.findViewById(R.id.deal_list)).getRefreshableView();
        List<String> slugs = new ArrayList<>();
        List<Deal> deals = ((DealListAdapter) grid.getAdapter()).getDeals();
        // A null deal list counts as empty, so polling an unloaded grid does not throw.
        for (Deal deal : deals == null ? new ArrayList<Deal>() : deals) {
            slugs.add(deal.getId());
        }
        return slugs;
    }

    private static void awaitList(MainActivity main, String query) throws Exception {
        // Appends the paging and fields the grid's request uses, e.g. "...&sort=price" becomes
        // "...&sort=price&offset=0&limit=24&fields=slug&client=android"; an empty expected list is
        // rejected so the wait cannot pass on an empty grid.
        List<String> expected = BrowseFlow.serverSlugs(query + "&offset=0&limit=24&fields=slug&client=android");
        assertFalse(expected.isEmpty());
        TestServer.await(() -> shown(main).equals(expected));
    }

    /** Area, sort and the server's categories each reload the grid with the server's list for them. */
    @Test
    public void filtersChangeTheList() throws Exception {
        MainActivity main = BrowseFlow.main();
        ActionBarView bar = (ActionBarView) main.getActionBar().getCustomView();
        // Waits for both pickers and a first page of deals, so the clicks below have something to
        // act on.
        TestServer.await(() -> bar.areaPicker != null && bar.categoryPicker != null && !shown(main).isEmpty());

        // 海淀区 is named twice: the first click opens its children and the second picks the row of
        // the same name among them.
        pick(bar.areaText, bar.areaPicker, "海淀区", "海淀区");
        assertEquals("海淀区", bar.areaText.getText().toString());
        awaitList(main, "city/1/area/15?cate=-1&mypos=&sort=defaults");

        // sortPicker is not reachable as a field access here, so it is read by reflection.
        Field sort = ActionBarView.class.getDeclaredField("sortPicker");
        sort.setAccessible(true);
        pick(bar.sortText, (FilterPopupWindow<?>) sort.get(bar), "价格最低");
        awaitList(main, "city/1/area/15?cate=-1&mypos=&sort=price");

        JSONArray categories = BrowseFlow.serverData(
                "http://api.mobile.shop.example/group/v1/deal/cate-show-list?cityId=1&client=androidhd");
        // Keeps the count of the category with id 2, or -1 if none has that id; if id 2 occurs
        // twice, the last one wins.
        int count = -1;
        for (int i = 0; i < categories.length(); i++) {
            count = categories.getJSONObject(i).getInt("id") == 2 ? categories.getJSONObject(i).getInt("count") : count;
        }
        int leisure = count;
        // Waits until the bar's categories show the server's count for id 2 before picking under
        // 休闲娱乐.
        TestServer.await(() -> bar.categories.stream().anyMatch(c -> c.getId() == 2 && c.getCount() == leisure));
        pick(bar.categoryLayout, bar.categoryPicker, "休闲娱乐", "足疗按摩");
        // The area 15 and the price sort from earlier steps stay in the query; only cate changes.
        awaitList(main, "city/1/area/15?cate=22&mypos=&sort=price");
    }
}
