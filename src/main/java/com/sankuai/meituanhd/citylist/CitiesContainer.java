/*
 * Activity that shows the city list by hosting a CitiesFragment in its layout container, handing
 * it the intent's "from" extra, or -1 when absent.
 */
package com.sankuai.meituanhd.citylist;

import android.os.Bundle;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.citylist.fragment.CitiesFragment;
import com.sankuai.meituanhd.common.base.BaseActivity;

public class CitiesContainer extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cities_container);
        // Only on first creation: after a restore the fragment manager re-adds the saved fragment
        // itself, so adding here too would stack a second list.
        if (savedInstanceState == null) {
            CitiesFragment fragment = CitiesFragment.newInstance(
                    getIntent().getIntExtra("from", -1));
            getSupportFragmentManager().beginTransaction().add(R.id.cities_container,
                    fragment).commit();
        }
    }
}
