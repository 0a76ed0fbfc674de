package com.sankuai.meituanhd.deal;

import android.content.Intent;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExploreDealTest {
    @Test
    public void explore() {
        TestServer.start();
        android.net.NetworkInfo ni = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, 1, 0, true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(ni, "mTypeName", "WIFI");
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity")).setActiveNetworkInfo(ni);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealActivity.class).putExtra("from", 1).putExtra("id", "1001");
        DealActivity a = Robolectric.buildActivity(DealActivity.class, intent).setup().get();
        TestServer.await(() -> ((TextView) a.findViewById(R.id.title)).length() > 0 || a.errorView.getVisibility() == 0);
        System.out.println("TITLE " + ((TextView) a.findViewById(R.id.title)).getText());
        System.out.println("PRICE " + ((TextView) a.findViewById(R.id.price)).getText());
        System.out.println("NEAR " + ((TextView) a.findViewById(R.id.merchant_near_name)).getText());
        System.out.println("ALL " + ((TextView) a.findViewById(R.id.merchant_all_count)).getText());
        System.out.println("CD " + ((TextView) a.findViewById(R.id.countdown)).getText());
        System.out.println("ERR " + a.errorView.getVisibility());
    }
}
