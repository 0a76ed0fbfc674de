/*
 * Activity that shows FeedbackFragment inside item_detail_container of the more_container layout.
 * The fragment is added only when there is no saved state, which avoids a duplicate after the
 * activity is recreated.
 */
package com.sankuai.meituanhd.more;

import android.os.Bundle;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseActivity;
import com.sankuai.meituanhd.more.fragment.FeedbackFragment;

public class Feedback extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_container);

        if (savedInstanceState == null) {
            FeedbackFragment detailsFragment = new FeedbackFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.item_detail_container,
                    detailsFragment).commit();
        }
    }

}
