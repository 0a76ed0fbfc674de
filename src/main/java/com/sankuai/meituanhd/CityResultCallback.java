/*
 * Receives GuideCity's reverse-geocoding result. On success it writes the city name, id and pinyin
 * to both CityStore and the account service and updates the located-city button and notice text.
 * When the name is not found in the city repository it falls back to Beijing with id 1. onFinally
 * re-enables the button that GuideCity disabled while locating, and onError only relabels it.
 */
package com.sankuai.meituanhd;

import com.sankuai.common.net.ResultCallback;
import com.sankuai.meituan.common.ad.AdParams;
import com.sankuai.meituanhd.citylist.City;

import unnamed.AppConstants;
import unnamed.CityStore;

final class CityResultCallback implements ResultCallback<String[]> {

    final GuideLocationListener locationListener;

    CityResultCallback(GuideLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onInterrupted(Exception exception) {
    }

    @Override
    public final void onSuccess(String[] result) {
        // Only the first array element is used, so the result must contain at least one entry.
        String cityName = result[0];
        // Replaces GuideCity's cityManager with the application-context CityStore before writing
        // to it.
        this.locationListener.guideCity.cityManager = CityStore.getInstance(this.locationListener.guideCity
                .getApplicationContext());
        this.locationListener.guideCity.cityManager.setName(cityName);
        this.locationListener.guideCity.mAccountService.setCityName(cityName);
        City city = this.locationListener.guideCity.mCityService
                .findByName(cityName);
        // A name missing from the city repository makes findByName return null and takes the
        // default branch.
        if (null != city) {
            this.locationListener.guideCity.mAccountService.setCityId(city
                    .getId());
            this.locationListener.guideCity.mAccountService.setCityPinyin(city
                    .getPinyin());
            this.locationListener.guideCity.cityManager.setId(city.getId());
            this.locationListener.guideCity.cityManager.setPinyin(city.getPinyin());
            this.locationListener.guideCity.locatedCityButton
                    .setText(GuideCity.startPrefix + cityName);
            this.locationListener.guideCity.cityNoticeView
                    .setText("不在" + cityName + "？");
        } else {
            // The name was already stored above, so these lines overwrite it with the Beijing
            // defaults; the notice text is left unchanged on this path.
            this.locationListener.guideCity.mAccountService.setCityId(1);
            this.locationListener.guideCity.mAccountService
                    .setCityPinyin("beijing");
            this.locationListener.guideCity.mAccountService.setCityName("北京");
            this.locationListener.guideCity.cityManager.setId(1);
            this.locationListener.guideCity.cityManager.setPinyin("beijing");
            this.locationListener.guideCity.cityManager.setName("北京");
            this.locationListener.guideCity.locatedCityButton
                    .setText(GuideCity.startPrefix	+ "北京");
        }
        // Both globals take the account's city id after either branch, so for example a failed
        // lookup leaves them at "1".
        AppConstants.cityId = String
                .valueOf(this.locationListener.guideCity.mAccountService
                        .getCityId());
        AdParams.cityId = String
                .valueOf(this.locationListener.guideCity.mAccountService
                        .getCityId());
    }

    @Override
    public final void onFinally() {
        this.locationListener.guideCity.locatedCityButton.setEnabled(true);
    }

    @Override
    public final void onError(Exception exception) {
        // Nothing is written to the stores here; only the label changes.
        this.locationListener.guideCity.locatedCityButton
                .setText(GuideCity.startPrefix + "北京");
    }
}
