package com.sankuai.meituanhd.map;

import android.app.Activity;
import android.widget.ListView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.mainui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CityStore;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowSandboxAuthority.class)
public class ExploreMapTest {
    @Test
    public void explore() {
        TestServer.start();
        android.net.NetworkInfo ni = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, 1, 0, true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(ni, "mTypeName", "WIFI");
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity")).setActiveNetworkInfo(ni);
        try {
            Object at = org.robolectric.util.ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "currentActivityThread");
            org.robolectric.util.ReflectionHelpers.setField(at, "mSystemContext", RuntimeEnvironment.getApplication().getBaseContext());
        } catch (Exception e) { throw new RuntimeException(e); }
        CityStore.getInstance(RuntimeEnvironment.getApplication()).setId(1);
        CityStore.getInstance(RuntimeEnvironment.getApplication()).setName("北京");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> true);
        main.onItemSelected(1);
        TestServer.await(() -> true);
        DealMapFragment f = (DealMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
        DealWithMap map = (DealWithMap) f.getHostContext().getActivity("hosted");
        System.out.println("MAP " + map + " center " + map.mapView.getMapCenter() + " size " + map.mapView.getWidth() + "x" + map.mapView.getHeight());
        try {
            TestServer.await(() -> map.allDeals.size() > 0);
        } catch (AssertionError e) { System.out.println("no deals"); }
        TestServer.await(() -> true);
        System.out.println("ALL " + map.allDeals.size() + " VISIBLE " + map.visibleDeals.size() + " overlays " + map.mapView.g() + " center " + map.mapView.getMapCenter()+ " zoom " + map.mapView.getZoomLevel());
    }
}
