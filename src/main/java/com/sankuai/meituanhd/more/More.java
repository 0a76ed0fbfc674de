/*
 * Activity that places a MoreFragment into item_detail_container of more_container on first
 * creation; when there is saved state, it relies on the restored fragment instead.
 */
package com.sankuai.meituanhd.more;

import android.os.Bundle;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseActivity;
import com.sankuai.meituanhd.more.fragment.MoreFragment;

public class More extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_container);
        if (savedInstanceState == null) {
            MoreFragment detailsFragment = new MoreFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.item_detail_container,
                    detailsFragment).commit();
        }
    }
}
