/*
 * Handles a tap on one of the hot-city rows built in initHeaders, whose tag holds the city name.
 * It follows the same steps as the city-row selection: it saves the recent name, stores the name,
 * id and pinyin, sets the global ids, opens MainActivity and finishes with RESULT_OK.
 */
package com.sankuai.meituanhd.citylist.fragment;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituan.common.ad.AdParams;
import com.sankuai.meituanhd.citylist.City;
import com.sankuai.meituanhd.mainui.MainActivity;

import unnamed.AppConstants;

final class HotCityClickListener implements View.OnClickListener {
    final CitiesFragment owner;

    HotCityClickListener(CitiesFragment owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the hot city's name, set by initHeaders from AppConstants.cityNameList.
        String name = (String) v.getTag();
        // Unlike CitiesFragment.selectCity, this records the name in the recent list first.
        this.owner.saveRecentCity(name);
        this.owner.cityStore.setName(name);
        this.owner.mAccountService.setCityName(name);
        City city = this.owner.mCityService.findByName(name);
        // An unknown name is stored with id -1 and empty pinyin, and that -1 also becomes
        // AppConstants.cityId and AdParams.cityId.
        if (city != null) {
            this.owner.mAccountService.setCityId(city.getId());
            this.owner.mAccountService.setCityPinyin(city.getPinyin());
            this.owner.cityStore.setId(city.getId());
            this.owner.cityStore.setPinyin(city.getPinyin());
        } else {
            this.owner.mAccountService.setCityId(-1);
            this.owner.mAccountService.setCityPinyin("");
            this.owner.cityStore.setId(-1);
            this.owner.cityStore.setPinyin("");
        }
        AppConstants.cityId = String.valueOf(this.owner.mAccountService.getCityId());
        AdParams.cityId = String.valueOf(this.owner.mAccountService.getCityId());
        // Starting MainActivity before finish brings up the main screen as the picker closes.
        // setResult with -1 is Activity.RESULT_OK.
        Intent intent = new Intent(this.owner.getActivity().getApplicationContext(), MainActivity.class);
        this.owner.startActivity(intent);
        this.owner.getActivity().setResult(-1);
        this.owner.getActivity().finish();
    }
}
