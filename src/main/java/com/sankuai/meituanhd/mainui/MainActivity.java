/*
 * Hosts the two-pane main screen: a NaviFragment list and a content container showing deals, map,
 * orders, a "more" page or a generic detail pane. Navigation arrives through handleIntent, from
 * onCreate or deferred from onNewIntent, or through onItemSelected, and both routes end in
 * showSection. That method rebuilds the action bar and swaps the content fragment. currentFragment
 * records what is shown. The deal list and map are cached in fields and hidden rather than
 * removed, so they survive switches; other fragments are removed and recreated. onLowMemory drops
 * the cached ones that are not visible.
 */
package com.sankuai.meituanhd.mainui;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.account.AccountContainer;
import com.sankuai.meituanhd.common.base.BaseActivity;
import com.sankuai.meituanhd.common.checkupdate.UpdateManager;
import com.sankuai.meituanhd.deal.fragment.DealListFragment;
import com.sankuai.meituanhd.map.DealMapFragment;
import com.sankuai.meituanhd.more.fragment.MoreFragment;
import com.sankuai.meituanhd.myorder.fragment.BaseOrderListFragment;
import com.sankuai.meituanhd.myorder.fragment.LotteriesListFragment;
import com.sankuai.meituanhd.myorder.fragment.OrdersListFragment;

import java.util.List;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectFragment;
import roboguice.util.Ln;

import unnamed.AppConstants;
import unnamed.CacheStore;
import unnamed.UriBuilderWrapper;

public class MainActivity extends BaseActivity implements NaviListener {

    /**
     * Compared case-insensitively with the first URI path segment in handleIntent; orderTabTag is
     * also used to build the return URI for login.
     */
    public static String dealTabTag="deal";
    public static String mapTabTag="map";
    public static String orderTabTag="order";
    public static String otherTabTag="other";

    /**
     * Optional launch extra; the value 2 only triggers a tracking event in onCreate.
     */
    @InjectExtra(optional = true, value = "from")
    private int fromSource;

    /**
     * Injected from the layout's item_list fragment, so it is usable only after setContentView in
     * onCreate.
     */
    @InjectFragment(R.id.item_list)
    private NaviFragment naviFragment;

    @Inject
    private UpdateManager mCheckerService;
    // Current fragment set on main layout panel
    Fragment currentFragment;
    // fragment field
    DealListFragment dealListFragment;
    /**
     * Like dealListFragment, it is set to null by onLowMemory when not shown, so showSection
     * creates a new one on the next visit.
     */
    DealMapFragment mapFragment;

    private ActionBar actionBar;

    /**
     * Builds one order tab whose listener instantiates OrdersListFragment with "tab" set to index.
     */
    private ActionBar.Tab createTab(int index, String name){
        return actionBar.newTab()
                .setText(name)
                .setTabListener(new FragmentTabListener<OrdersListFragment>(this, this, R.id.item_detail_container, OrdersListFragment.class,
                                    createTabArguments(index)));

    }

    /**
     * Index 0 shows deals, 1 the map, 2 orders, 3 the "more" page, and any other value a
     * BaseDetailFragment. orderTab matters only for index 2, where 0 to 4 picks the initial tab.
     */
    private void showSection(int index, int orderTab) {
        // Clearing first means leaving the orders section drops its tabs; returning rebuilds them.
        actionBar.removeAllTabs();

        // see which section the passed int belongs to, and switch it on!
        if (index == 2) {
            // The mode is set before updateHomeButton runs below, because that method reads the
            // navigation mode to decide on the home icon.
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        } else {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        }

        // The custom action bar view is shown only for the deal list and the map.
        if( index == 0 || index ==1) {
            actionBar.setDisplayShowCustomEnabled(true);
        }
        else{
            actionBar.setDisplayShowCustomEnabled(false);
        }

        // Fix the home button icon visibility in phone layout
        updateHomeButton(mLastConfiguration);

        FragmentTransaction transaction ;
        switch(index) {
            case 0:
                transaction = getSupportFragmentManager().beginTransaction();
                // The deal list itself needs no hiding; the map is hidden to keep it cached, and
                // anything else is removed.
                if (currentFragment != null) {
                    if( currentFragment == dealListFragment) {
                        // do nothing
                    }
                    else if (currentFragment == mapFragment)
                        transaction.hide(mapFragment);
                    else
                        transaction.remove(currentFragment);
                }
                // The first visit creates and adds the list; later visits show the hidden instance
                // and call setupActionBar to restore its action bar content.
                if(dealListFragment == null){
                    dealListFragment = new DealListFragment();
                    transaction.add(R.id.item_detail_container, dealListFragment);
                }
                else
                {
                    transaction.show(dealListFragment);
                    dealListFragment.setupActionBar();
                }
                currentFragment = dealListFragment;
                transaction.commit();
                // Tracks the open event on every visit, including when the list was already shown.
                mLifecycleHelper.trackEvent(Integer.valueOf(R.string.deal_list_category), Integer.valueOf(R.string.open_deal_list));
                break;
            case 1:
                transaction = getSupportFragmentManager().beginTransaction();

                //Hide
                if (currentFragment != null) {
                    if( currentFragment == mapFragment) {
                        // do nothing
                    }
                    else if (currentFragment == dealListFragment)
                        transaction.hide(dealListFragment);
                    else
                        transaction.remove(currentFragment);
                }

                // Same pattern as the deal list, with onReshow called when a cached map becomes
                // visible again.
                if(mapFragment == null){
                    mapFragment = new DealMapFragment();
                    transaction.add(R.id.item_detail_container, mapFragment);
                }
                else
                {
                    transaction.show(mapFragment);
                    mapFragment.onReshow();
                }

                currentFragment = mapFragment;
                transaction.commit();

                mLifecycleHelper.trackEvent(Integer.valueOf(R.string.deal_map_category), Integer.valueOf(R.string.open_deal_map));
                break;
            case 2:
                mLifecycleHelper.trackEvent(Integer.valueOf(R.string.order_category), Integer.valueOf(R.string.order_open));
                // Orders need a login. Otherwise the navi selection is cleared, and the content
                // fragment and currentFragment stay as they were.
                if(!this.mAccountService.isLoggedIn()){
                    naviFragment.setSelectedPosition(-1);
                    // The URI's first path segment is "order", which handleIntent maps back to
                    // section 2 when the account screen returns it.
                    Uri data = new UriBuilderWrapper().appendPath(orderTabTag).build();
                    Intent i = new Intent(this, AccountContainer.class);
                    i.putExtra("uri", data);
                    startActivity(i);
                }
                else{
                    // Tab indexes 0 to 4 match both the "tab" argument and the orderTab values;
                    // index 3 uses LotteriesListFragment instead of OrdersListFragment.
                    ActionBar.Tab unpay = createTab(0,"未消费");
                    actionBar.addTab(unpay);
                    ActionBar.Tab paying = createTab(1,"待付款");
                    actionBar.addTab(paying);
                    ActionBar.Tab refund = createTab(2,"退款");
                    actionBar.addTab(refund);
                    ActionBar.Tab coupon = actionBar.newTab()
                            .setText("抽奖单")
                            .setTabListener(new FragmentTabListener<LotteriesListFragment>(this, this, R.id.item_detail_container, LotteriesListFragment.class,
                                    createTabArguments(3)));
                    actionBar.addTab(coupon);
                    ActionBar.Tab consumed = createTab(4,"已消费");
                    actionBar.addTab(consumed);

                    // Adding the first tab to the empty bar selects it, so a tab-0 fragment is
                    // already in place. With orderTab 2, selectTab(refund) then removes it and
                    // adds a tab-2 fragment; with orderTab 0 the call only reselects, which does
                    // nothing.
                    switch(orderTab)
                    {
                        case 0:
                            actionBar.selectTab(unpay);
                            break;
                        case 1:
                            actionBar.selectTab(paying);
                            break;
                        case 2:
                            actionBar.selectTab(refund);
                            break;
                        case 3:
                            actionBar.selectTab(coupon);
                            break;
                        case 4:
                            actionBar.selectTab(consumed);
                            break;
                    }

                }
                break;
            case 3:
                // A new MoreFragment on every visit; it is removed again when another section
                // replaces it.
                MoreFragment moreFragment = MoreFragment.newInstance();
                FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                if (currentFragment!=null)
                {
                    if (currentFragment == dealListFragment || currentFragment == mapFragment) {
                        transaction2.hide(currentFragment);

                    } else
                        transaction2.remove(currentFragment);
                }
                transaction2.add(R.id.item_detail_container, moreFragment);
                transaction2.commit();
                currentFragment = moreFragment;
                break;
            default:
                // Generic detail pane; index is passed as "item_id" for BaseDetailFragment to look
                // up.
                Bundle arguments = new Bundle();
                arguments.putInt("item_id", index);
                BaseDetailFragment fragment = new BaseDetailFragment();
                fragment.setArguments(arguments);
                transaction = getSupportFragmentManager().beginTransaction();
                if(currentFragment!=null){
                    if( currentFragment == dealListFragment || currentFragment == mapFragment) {
                        transaction.hide(currentFragment);

                    }
                    else{
                        transaction.remove(currentFragment);
                    }
                }
                transaction.add(R.id.item_detail_container, fragment);
                transaction.commit();
                currentFragment = fragment;
                break;
        }
    }

    /**
     * Handle incoming intents
     */
    void handleIntent(Intent intent)
    {

        // Routes by the first path segment. For example, a path "order/1" with query
        // needRefresh=true gives orderTab 1, records the pending tab and opens orders on the
        // second tab. No data or no segments opens deals; an unknown segment changes nothing.
        Uri uri = intent.getData();
        if (uri == null) {
            naviFragment.setSelectedPosition(0);
            showSection(0, 0);
            return;
        }

        int orderTab = 0;
        List<String> segs = uri.getPathSegments();
        if (segs == null || segs.size()<1) {
            naviFragment.setSelectedPosition(0);
            showSection(0, 0);
            return;
        }
        String tab = (String) segs.get(0);
        if (tab.equalsIgnoreCase(dealTabTag)) {
            naviFragment.setSelectedPosition(0);
            showSection(0, 0);
        }
        else if (tab.equalsIgnoreCase(mapTabTag)) {
            naviFragment.setSelectedPosition(1);
            showSection(1, 0);
        }
        else if (tab.equalsIgnoreCase(orderTabTag)) {
            try {
                // A missing or non-numeric second segment is logged and leaves orderTab at 0.
                orderTab = Integer.valueOf((String) segs.get(1)).intValue();
            } catch (Exception ex) {
                Ln.e(ex);
            }
            // Selects the orders row first; showSection resets it to -1 if the user is not logged
            // in.
            naviFragment.setSelectedPosition(2);

            boolean needRefresh=false;
            String needRefreshStr = uri.getQueryParameter("needRefresh");
            try{
                // Boolean.valueOf yields false for null or any text other than "true" in any case.
                needRefresh =Boolean.valueOf(needRefreshStr);
            }catch(Exception ex){
                Ln.e(ex);
            }
            if(needRefresh){
                // Called before showSection so the value is in place when the tab fragments are
                // created.
                BaseOrderListFragment.setPendingTab(orderTab);
            }
            showSection(2, orderTab);
        }
        else if (tab.equalsIgnoreCase(otherTabTag)) {
            naviFragment.setSelectedPosition(3);
            showSection(3, 0);
        }

    }

    /**
     * Selections from the navi list always open the orders section at its first tab.
     */
    @Override
	public final void onItemSelected(int id) {
        showSection(id, 0);
    }

    // Adjust layout on screen orientation change
    @Override
    protected final void onConfigurationUpdated(
            android.content.res.Configuration oldConfig,
            android.content.res.Configuration newConfig) {

        // Runs only on rotation; it re-reads navibar_width for the new configuration.
        if (oldConfig.orientation != newConfig.orientation)
        {
            naviFragment.getView().getLayoutParams().width = getResources()
                    .getDimensionPixelSize(R.dimen.navibar_width);

            // Fix the home button icon visibility in phone layout
            updateHomeButton(newConfig);
        }
    }

    private void updateHomeButton(Configuration configuration)
    {
        // screenWidthDp is read only on HONEYCOMB_MR2 and later. For example, a 600dp-wide screen
        // in tab mode hides the home icon, while 601dp shows it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            // on Honeycomb MR2 and above, in phone layout
            // and in tab navigation mode
            if (configuration.screenWidthDp <= 600
                    && actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS)
            {
                // hide icon to separate navibar and contents
                actionBar.setDisplayShowHomeEnabled(false);
            }
            else
                actionBar.setDisplayShowHomeEnabled(true); // show home icon
        }
        else{
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Returns a Bundle holding only the "tab" int, which FragmentTabListener passes to
     * Fragment.instantiate.
     */
    private static Bundle createTabArguments(int tabId) {
        Bundle arguments = new Bundle();
        arguments.putInt("tab", tabId);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_twopane);
        // Starts the cache cleanup task.
        new StartupTask(this, getApplicationContext()).execute();
        // On the samsung channel, auto check for a new version only when the update flag is set.
        if (!"samsung".equals(AppConstants.channel) || CacheStore.getInstance(getApplicationContext()).isDisplayUpdateFlag()) {
            mCheckerService.autoCheck();
        }
        // Must be set before handleIntent below, since showSection and updateHomeButton use it.
        actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);

        naviFragment.setSingleChoiceMode(true);

        // Check launch item
        if (this.fromSource == 2) {
            mLifecycleHelper.trackEvent(Integer.valueOf(R.string.city_guide_category), Integer.valueOf(R.string.city_guide_go));
        }
    	// Handles the launch intent last, once the action bar and navi fragment are set up.
    	handleIntent(getIntent());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        // Removes the cached deal list and map only when they are not the visible fragment.
        // commitAllowingStateLoss lets the commit go through even after instance state has been
        // saved.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        if (dealListFragment != null
                && dealListFragment != currentFragment) {
            transaction.remove(dealListFragment);
            dealListFragment = null;
        }
        if (mapFragment != null
                && mapFragment != currentFragment) {
            transaction.remove(mapFragment);
            mapFragment = null;
        }
        transaction.commitAllowingStateLoss();
        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // delay handleIntent
        Handler mainThreadHandler = new Handler();
        // Posting runs handleIntent in a later main-thread message rather than inside onNewIntent;
        // IntentDispatchTask catches its exceptions.
        mainThreadHandler.post(new IntentDispatchTask(this, intent));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigates to a new MainActivity intent; the method returns true for every menu
            // item.
            NavUtils.navigateUpTo(this, new Intent(this, MainActivity.class));

        }
        return true;
    }
}
