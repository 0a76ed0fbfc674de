/*
 * Swaps MainActivity's content panel when an action-bar tab is selected, adding a new instance of
 * the configured fragment class built with the tab's arguments. It reads and writes
 * host.currentFragment, the same state MainActivity.showSection uses, so both sides must agree on
 * which fragments are only hidden and which are removed. Reselecting or unselecting a tab does
 * nothing.
 */
package com.sankuai.meituanhd.mainui;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sankuai.meituanhd.R;

/**
 * Replaces the current content fragment with a new instance of the given fragment class when its tab is selected.
 * @param <T>
 */
public final class FragmentTabListener<T extends Fragment>
        implements ActionBar.TabListener
{
    private final FragmentActivity activity;
    /**
     * Comes from a raw Class parameter; only its name is used, to instantiate the fragment.
     */
    private final Class<T> fragmentClass;
    private int containerId;
    private Bundle args;

    final MainActivity host;

    public FragmentTabListener(MainActivity host, FragmentActivity activity, int paramInt, Class fragmentClass1, Bundle args)
    {
        this.host= host;
        this.activity = activity;
        this.fragmentClass = fragmentClass1;
        // The target container is fixed to the two-pane detail container.
        this.containerId = R.id.item_detail_container;
        this.args = args;
    }

    @Override
    public final void onTabReselected( ActionBar.Tab paramTab, FragmentTransaction paramFragmentTransaction)
    {

    }

    @Override
    public final void onTabSelected( ActionBar.Tab paramTab, FragmentTransaction paramFragmentTransaction)
    {
        // Builds and commits its own support-library transaction, because the content fragments
        // are support fragments; the framework transaction passed in is not used.
        android.support.v4.app.FragmentTransaction transaction = host.getSupportFragmentManager().beginTransaction();

        //Hide
        if (host.currentFragment != null) {
            // The deal list and map are only hidden, so their cached instances in MainActivity
            // keep their state; any other fragment, such as a previous tab's list, is removed.
            if( host.currentFragment == host.dealListFragment || host.currentFragment == host.mapFragment){
                transaction.hide(host.currentFragment);
            }else{
                transaction.remove(host.currentFragment);
            }
        }

        // A fresh fragment on every selection; args holds the "tab" int from createTabArguments,
        // for example 1 for the second order tab.
        Fragment secondFragment = Fragment.instantiate(activity, fragmentClass.getName(), args);

        transaction.add(containerId, secondFragment);

        transaction.commit();

        // Recorded so the next tab switch or showSection call knows what to hide or remove.
        host.currentFragment = secondFragment;
    }

    @Override
    public final void onTabUnselected( ActionBar.Tab paramTab, FragmentTransaction paramFragmentTransaction)
    {

    }
}
