package com.sankuai.meituanhd.more;

import android.os.Bundle;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseActivity;
import com.sankuai.meituanhd.more.fragment.CustomerSuggestionFragment;

public class CustomerSuggestion extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_container);

        // Adds the fragment to item_detail_container of the shared more_container layout. A new
        // fragment is added only on the first creation; a recreated activity keeps the restored one.
        if (savedInstanceState == null) {
            CustomerSuggestionFragment detailsFragment = new CustomerSuggestionFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.item_detail_container,
                    detailsFragment).commit();
        }
    }

}
