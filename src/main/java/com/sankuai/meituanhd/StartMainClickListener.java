/*
 * Leaves the city guide: it starts MainActivity with "from"=2, records acceptance through
 * AppConfigManager, then finishes GuideCity so it is removed from the back stack.
 */
package com.sankuai.meituanhd;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.mainui.MainActivity;

final class StartMainClickListener implements View.OnClickListener {

    final GuideCity guideCity;

    StartMainClickListener(GuideCity guideCity) {
        this.guideCity = guideCity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.guideCity.getApplicationContext(),
                MainActivity.class);
        intent.putExtra("from", 2);
        this.guideCity.startActivity(intent);
        guideCity.mService.acceptAgreement();
        this.guideCity.finish();
    }
}
