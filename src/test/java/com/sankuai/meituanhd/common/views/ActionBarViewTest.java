package com.sankuai.meituanhd.common.views;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sankuai.meituanhd.BrowseFlow;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.mainui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.Deal;
import unnamed.DealListAdapter;
import unnamed.ItemListAdapter;
import unnamed.NamedItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ActionBarViewTest {

    /** Taps the popup's row with this name (a parent first opens its children). */
    private static void pick(FilterPopupWindow<? extends NamedItem> popup, String... names) throws Exception {
        Field field = FilterPopupWindow.class.getDeclaredField("adapter");
        field.setAccessible(true);
        ItemListAdapter<?> adapter = (ItemListAdapter<?>) field.get(popup);
        for (String name : names) {
            int position = 0;
            while (!name.equals(adapter.getItemAt(position).getName())) {
                position++;
            }
            popup.onItemClick(null, null, position, adapter.getItemId(position));
        }
    }

    private static List<String> shown(MainActivity main) {
        GridView grid = ((PullToRefreshGridView) main.findViewById(R.id.deal_list)).getRefreshableView();
        List<String> slugs = new ArrayList<>();
        List<Deal> deals = ((DealListAdapter) grid.getAdapter()).getDeals();
        for (Deal deal : deals == null ? new ArrayList<Deal>() : deals) {
            slugs.add(deal.getId());
        }
        return slugs;
    }

    private static void awaitList(MainActivity main, String query) throws Exception {
        List<String> expected = BrowseFlow.serverSlugs(query + "&offset=0&limit=24&fields=slug&client=android");
        assertFalse(expected.isEmpty());
        TestServer.await(() -> shown(main).equals(expected));
    }

    /** Area, sort and category each reload the grid with the server's list for them. */
    @Test
    public void filtersChangeTheList() throws Exception {
        MainActivity main = BrowseFlow.main();
        ActionBarView bar = (ActionBarView) main.getActionBar().getCustomView();
        TestServer.await(() -> bar.areaPicker != null && bar.categoryPicker != null && !shown(main).isEmpty());

        pick(bar.areaPicker, "海淀区", "海淀区");
        assertEquals("海淀区", bar.areaText.getText().toString());
        awaitList(main, "city/1/area/15?cate=-1&mypos=&sort=defaults");

        Field sort = ActionBarView.class.getDeclaredField("sortPicker");
        sort.setAccessible(true);
        pick((FilterPopupWindow<?>) sort.get(bar), "价格最低");
        awaitList(main, "city/1/area/15?cate=-1&mypos=&sort=price");

        pick(bar.categoryPicker, "休闲娱乐", "足疗按摩");
        awaitList(main, "city/1/area/15?cate=22&mypos=&sort=price");
    }
}
