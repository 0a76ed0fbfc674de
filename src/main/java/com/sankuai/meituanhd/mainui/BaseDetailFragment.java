/*
 * Detail pane for a navigation id. It looks up the NaviItem named by the "item_id" argument, shows
 * that item's title, and wires two buttons: one opens the account screen and the other opens the
 * city list.
 */
package com.sankuai.meituanhd.mainui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseRoboFragment;

import roboguice.util.Ln;

/**
 * 基础详情页
 */
public class BaseDetailFragment extends BaseRoboFragment
{
	/**
	 * Null when the arguments lack "item_id" or the id has no entry in NaviItems.itemsById;
	 * onCreateView then leaves the title text unset.
	 */
	NaviItem item;
    private Button loginButton;
    private Button cityListButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; MainActivity's default section branch sets a
        // Bundle with "item_id" before adding this fragment.
        if(getArguments().containsKey("item_id"))
            item = NaviItems.itemsById.get(getArguments().getInt("item_id"));
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {

		View view = inflater.inflate(R.layout.fragment_item_detail, container,
				false);
        if (item != null)
        {
            ((TextView)view.findViewById(R.id.item_detail)).setText(item.title);
            Ln.d(item.title);
        }
        // The inflated layout must contain login_button and city_list; each listener keeps this
        // fragment so it can start activities through it.
        loginButton = (Button)view.findViewById(R.id.login_button);
        loginButton.setOnClickListener(new OpenAccountListener(this));
        cityListButton = (Button)view.findViewById(R.id.city_list);
        cityListButton.setOnClickListener(new OpenCityListListener(this));
        return view;
    }
}
