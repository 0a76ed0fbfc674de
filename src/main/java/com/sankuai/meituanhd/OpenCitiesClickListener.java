/*
 * Opens CitiesContainer with "from"=1 under request code 0. GuideCity.onActivityResult checks that
 * code, then accepts the agreement and finishes when the list returns RESULT_OK.
 */
package com.sankuai.meituanhd;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.citylist.CitiesContainer;

final class OpenCitiesClickListener implements View.OnClickListener {

    final GuideCity guideCity;

    OpenCitiesClickListener(GuideCity guideCity) {
        this.guideCity = guideCity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.guideCity.getApplicationContext(),
                CitiesContainer.class).putExtra("from", 1);
        this.guideCity.startActivityForResult(intent, 0);
    }
}
