/*
 * First-run city picker. On a fresh start it writes Beijing with id 1 to the account service and
 * CityStore, disables the located-city button and asks LocateHelper for a location.
 * GuideLocationListener and CityResultCallback later overwrite the city and re-enable the button.
 * Tapping the button opens MainActivity, while the other text opens the city list for a result. An
 * OK result from the list marks the agreement accepted and closes this screen.
 */
package com.sankuai.meituanhd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;
import com.sankuai.meituanhd.citylist.CityRepository;
import com.sankuai.meituanhd.common.base.BaseActivity;

import unnamed.CityStore;
import unnamed.LocateHelper;
import unnamed.LocationCache;

public class GuideCity extends BaseActivity {

    Button locatedCityButton;
    private TextView showCitiesView;
    TextView cityNoticeView;

    /**
     * CityResultCallback reassigns this to the application-context CityStore.
     */
    CityStore cityManager;

    @Inject
    CityRepository mCityService;

    @Inject
    LocateHelper mLocateHelper;

    @Inject
    LocationCache mLocStatsService;

    @Inject
    AppConfigManager mService;

    /**
     * Shared with CityResultCallback as the button-label prefix; the city name is appended to it.
     */
    static String startPrefix= "开始体验示例商城   ";

    /**
     * Created during field initialization, before onCreate, so these listeners only capture this
     * activity.
     */
    private View.OnClickListener locatedCityClickListener = new StartMainClickListener(
            this);

    private View.OnClickListener showCitiesClickListener = new OpenCitiesClickListener(
            this);


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the one OpenCitiesClickListener passes to startActivityForResult.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mService.acceptAgreement();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_guide_city);
        cityManager = CityStore.getInstance(getApplicationContext());
        this.locatedCityButton = (Button) findViewById(R.id.located_city);
        this.showCitiesView = (TextView) findViewById(R.id.show_cities);
        this.cityNoticeView = (TextView) findViewById(R.id.city_notice);

        if (savedInstanceState == null) {
            this.locatedCityButton.setText(startPrefix + "正在定位...");
            this.locatedCityButton.setEnabled(false);
            cityManager = CityStore.getInstance(this.getApplicationContext());
            // The defaults are written before locating, so a location that fails or never arrives
            // still leaves a city set.
            mAccountService.setCityId(1);
            mAccountService.setCityPinyin("beijing");
            mAccountService.setCityName("北京");
            cityManager.setId(1);
            cityManager.setPinyin("beijing");
            cityManager.setName("北京");
            mLocateHelper.locate(new GuideLocationListener(this));
        } else {
            // On recreation no new location request is made; the label uses the name saved in
            // onSaveInstanceState.
            String cityName = savedInstanceState.getString("cityName");
            this.locatedCityButton.setText(startPrefix+cityName);
            this.cityNoticeView.setText("不在" + cityName + "？");
        }
        this.locatedCityButton
                .setOnClickListener(this.locatedCityClickListener);
        this.showCitiesView.setOnClickListener(this.showCitiesClickListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the currently stored city name, which is the located one once CityResultCallback
        // has succeeded.
        outState.putCharSequence("cityName", cityManager.getName());
        super.onSaveInstanceState(outState);
    }

}
