/*
 * Click handler for BaseDetailFragment's city list button. It starts CitiesContainer through the
 * fragment, which must be attached so getActivity supplies the context.
 */
package com.sankuai.meituanhd.mainui;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.citylist.CitiesContainer;

final class OpenCityListListener implements View.OnClickListener {

    final BaseDetailFragment fragment;

    OpenCityListListener(BaseDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent(this.fragment.getActivity(), CitiesContainer.class);
        this.fragment.startActivity(i);
    }
}
