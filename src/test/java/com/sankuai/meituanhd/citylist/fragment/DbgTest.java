package com.sankuai.meituanhd.citylist.fragment;

import android.content.Intent;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.citylist.CitiesContainer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test
    public void dbg() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        TestServer.start();
        CitiesContainer picker = Robolectric.buildActivity(CitiesContainer.class, new Intent().putExtra("from", 2)).setup().get();
        CitiesFragment f = (CitiesFragment) picker.getSupportFragmentManager().findFragmentById(R.id.cities_container);
        System.out.println("DBG frag=" + f + " view=" + (f == null ? null : f.cityListView) + " svc=" + (f == null ? null : f.mCityService));
        try { TestServer.await(() -> f.cityAdapter != null); } catch (Throwable t) { System.out.println("DBG timeout"); }
        System.out.println("DBG dialog=" + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " gps=" + f.gpsStatusText.getText());
        System.out.println("DBG data=" + f.cityData + " cities=" + f.mCityService.getAllCities().size() + " exp=" + f.mCityService.isExpired());
    }
}
