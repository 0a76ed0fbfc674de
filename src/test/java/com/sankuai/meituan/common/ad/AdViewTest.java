package com.sankuai.meituan.common.ad;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.common.ad.MtAdWebView;
import com.sankuai.meituanhd.mainui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import unnamed.AccountService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void bannerShowsCitysAdsOpensOneAndCloses() {
        TestServer.start();
        // the city picked in the city list (Beijing has a city-only ad besides the one for all)
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(AccountService.class).setCityId(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdView ad = (AdView) main.findViewById(R.id.ad_view);
        TestServer.await(() -> ad.getVisibility() == View.VISIBLE);
        assertEquals(2, ad.flipper.getChildCount());
        assertTrue(ad.flipper.getLayoutParams().width > 0);

        ad.flipper.getCurrentView().performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(MtAdWebView.class.getName(), page.getComponent().getClassName());
        MtAdWebView web = Robolectric.buildActivity(MtAdWebView.class, page).setup().get();
        assertEquals("http://m.shop.example/event/newuser", shadowOf(findWebView(web.getWindow().getDecorView())).getLastLoadedUrl());

        ad.closeImageView.performClick();
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(false, ad.flipper.isFlipping());
    }
}
