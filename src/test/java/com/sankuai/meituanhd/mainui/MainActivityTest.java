/*
 * Tests of the main screen's section switching and link handling. Sections are chosen either
 * through tap, which clicks a row of the left navigation list, or through open, which delivers a
 * VIEW intent to onNewIntent; both then check currentFragment. The orders section, for a user who
 * is not signed in, starts the login screen and passes it the target URI. The remaining tests
 * check which activity each app link resolves to in the manifest, and how back behaves on the web
 * screen.
 */
package com.sankuai.meituanhd.mainui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.sankuai.meituanhd.BrowseFlow;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.account.AccountContainer;
import com.sankuai.meituanhd.common.web.MtWebActivity;
import com.sankuai.meituanhd.deal.fragment.DealListFragment;
import com.sankuai.meituanhd.map.DealMapFragment;
import com.sankuai.meituanhd.more.fragment.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds the row view for the position and clicks it, using the position as the item id as
     * well.
     */
    private static void tap(MainActivity main, int position) {
        ListView list = ((NaviFragment) main.getSupportFragmentManager().findFragmentById(R.id.item_list)).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Awaits an always-true condition before returning, so the tap's effect is checked only
        // after that call.
        TestServer.await(() -> true);
    }

    private static void open(MainActivity main, String path) {
        // Calls onNewIntent directly, as if the running screen received the link; the path is
        // appended after the app's scheme and host.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ishopapphd://www.shopapp.example/" + path)));
        TestServer.await(() -> true);
    }

    /** The four sections from the left list; orders ask a logged-out user to log in. */
    @Test
    public void sectionsFromList() throws Exception {
        MainActivity main = BrowseFlow.main();
        assertTrue(main.currentFragment instanceof DealListFragment);
        // Kept so that tapping row 0 later can be checked with assertSame, which proves the same
        // fragment instance is reused.
        DealListFragment deals = main.dealListFragment;

        tap(main, 1);
        assertTrue(main.currentFragment instanceof DealMapFragment);
        tap(main, 3);
        assertTrue(main.currentFragment instanceof MoreFragment);
        tap(main, 0);
        assertSame(deals, main.currentFragment);
        // Row 2 is orders. While signed out it starts the login screen instead, with the order URI
        // as its "uri" extra.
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
        // A path carrying an id and a query still reaches the login screen.
        open(main, "order/2?needRefresh=true");
        assertEquals(AccountContainer.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Links resolve to one screen each: the app's sections to the main screen, /web?url= to the web screen. */
    @Test
    public void linksResolveToTheirScreen() {
        // Each path, sent as a BROWSABLE link, must resolve to exactly one activity: web paths to
        // the web screen and all others to the main screen. The path is the assertion message, so
        // a failure names it.
        for (String path : new String[]{"deal", "map", "order/3", "other", "web?url=http%3A%2F%2Fm.shop.example%2F"}) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ishopapphd://www.shopapp.example/" + path))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0);
            assertEquals(path, 1, found.size());
            assertEquals(path, (path.startsWith("web") ? MtWebActivity.class : MainActivity.class).getName(),
                    found.get(0).activityInfo.name);
        }
        // The url parameter is percent-encoded, and the WebView must load its decoded value.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("ishopapphd://www.shopapp.example/web?url=http%3A%2F%2Fm.shop.example%2F"));
        MtWebActivity page = Robolectric.buildActivity(MtWebActivity.class, web).setup().get();
        // The WebView is reached as the first child of the container's first child, so this
        // depends on that layout nesting.
        ViewGroup fragment = (ViewGroup) ((ViewGroup) page.findViewById(R.id.web_fragment_container)).getChildAt(0);
        WebView view = (WebView) fragment.getChildAt(0);
        assertEquals("http://m.shop.example/", shadowOf(view).getLastLoadedUrl());
    }

    /** Back on the web screen goes to the page before; only at the first page does it close the screen. */
    @Test
    public void webScreenBackReturnsToThePreviousPageFirst() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("ishopapphd://www.shopapp.example/web?url=http%3A%2F%2Fm.shop.example%2F"));
        MtWebActivity page = Robolectric.buildActivity(MtWebActivity.class, web).setup().get();
        ViewGroup fragment = (ViewGroup) ((ViewGroup) page.findViewById(R.id.web_fragment_container)).getChildAt(0);
        WebView view = (WebView) fragment.getChildAt(0);
        // the loaded page and a link followed from it
        shadowOf(view).pushEntryToHistory("http://m.shop.example/");
        shadowOf(view).pushEntryToHistory("http://m.shop.example/event/newuser");
        pressBack(page);
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        pressBack(page);
        assertTrue(page.isFinishing());
    }

    /**
     * Sends a full press of the back key, down then up.
     */
    private static void pressBack(MtWebActivity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
