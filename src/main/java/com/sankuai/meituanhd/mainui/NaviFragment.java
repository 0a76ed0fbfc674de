package com.sankuai.meituanhd.mainui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboListFragment;

/**
 * A list fragment representing a list of NaviView. This fragment also supports
 * tablet devices by allowing list items to be given an 'activated' state upon
 * selection. This helps indicate which item is currently being viewed in a
 * {@link BaseDetailFragment}.
 * <p>
 * Activities containing this fragment MUST implement the {@link NaviListener}
 * interface.
 */
public class NaviFragment extends BaseRoboListFragment
{
    /**
     * A shared listener used while detached, so a click after onDetach never reaches the old
     * activity.
     */
    private static NaviListener noOpCallbacks = new NoOpNaviListener();

    private NaviListener callbacks = noOpCallbacks;

    private NaviAdapter naviAdapter;

    private ListView listView;

    /**
     * -1 means nothing is selected. onListItemClick ignores a click on the position already
     * selected.
     */
    private int selectedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        naviAdapter = new NaviAdapter(getActivity(), NaviItems.items);

        // Current orientation

        naviAdapter.setLayoutMode(getResources().getConfiguration().orientation);
        setListAdapter(naviAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = getListView();
        listView.setDivider(getResources().getDrawable(R.drawable.ic_navi_list_divider));
        listView.setBackgroundResource(R.drawable.bg_navi);
        listView.setSelector(android.R.color.transparent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof NaviListener))
            throw new IllegalStateException("Activity must implement fragment's callbacks.");

        // set callback
        callbacks = (NaviListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        callbacks = noOpCallbacks;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Update adapter
        naviAdapter.setLayoutMode(newConfig.orientation);
        // Makes the visible rows redraw with the icon placement for the new orientation.
        naviAdapter.notifyDataSetChanged();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        // skip click callback for current selected item
        if (selectedPosition != position) {
            selectedPosition = position;
            // The item's id is passed, not its list position; for the current items the two are
            // equal.
            callbacks.onItemSelected(NaviItems.items.get(position).id);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * -1 unchecks the previously selected row, and any other value checks that row. listView must
     * already exist, so onViewCreated has to have run. The listener is not called.
     */
    public final void setSelectedPosition(int position) {
        if (position == -1) {
            listView.setItemChecked(selectedPosition, false);
        }
        else {
            listView.setItemChecked(position, true);
        }
        selectedPosition = position;
    }

    public final void setSingleChoiceMode(boolean singleChoice) {
        listView.setChoiceMode(singleChoice ? ListView.CHOICE_MODE_SINGLE
                : ListView.CHOICE_MODE_NONE);
    }
}
