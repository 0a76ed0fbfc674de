package com.sankuai.meituanhd.mainui;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.sankuai.meituanhd.BrowseFlow;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.account.AccountContainer;
import com.sankuai.meituanhd.deal.fragment.DealListFragment;
import com.sankuai.meituanhd.map.DealMapFragment;
import com.sankuai.meituanhd.more.fragment.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void tap(MainActivity main, int position) {
        ListView list = ((NaviFragment) main.getSupportFragmentManager().findFragmentById(R.id.item_list)).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestServer.await(() -> true);
    }

    private static void open(MainActivity main, String path) {
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ishopapphd://www.shopapp.example/" + path)));
        TestServer.await(() -> true);
    }

    /** The four sections from the left list; orders ask a logged-out user to log in. */
    @Test
    public void sectionsFromList() throws Exception {
        MainActivity main = BrowseFlow.main();
        assertTrue(main.currentFragment instanceof DealListFragment);
        DealListFragment deals = main.dealListFragment;

        tap(main, 1);
        assertTrue(main.currentFragment instanceof DealMapFragment);
        tap(main, 3);
        assertTrue(main.currentFragment instanceof MoreFragment);
        tap(main, 0);
        assertSame(deals, main.currentFragment);
        tap(main, 2);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountContainer.class.getName(), login.getComponent().getClassName());
        assertEquals(Uri.parse("ishopapphd://www.shopapp.example/order"), login.getParcelableExtra("uri"));
    }

    /** The app's own URIs choose the same sections. */
    @Test
    public void sectionsFromUris() throws Exception {
        MainActivity main = BrowseFlow.main();
        open(main, "map");
        assertTrue(main.currentFragment instanceof DealMapFragment);
        open(main, "other");
        assertTrue(main.currentFragment instanceof MoreFragment);
        open(main, "deal");
        assertTrue(main.currentFragment instanceof DealListFragment);
        open(main, "order/2?needRefresh=true");
        assertEquals(AccountContainer.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
