package com.sankuai.meituanhd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import roboguice.RoboGuice;

import unnamed.CacheStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Welcome's background calls: the combo config lands in the flags its readers use, the statistics go out once. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigManagerTest {

    @Test
    public void startStoresTheServersConfigWhereItsReadersLook() throws Exception {
        TestServer.start();
        CacheStore prefs = CacheStore.getInstance(RuntimeEnvironment.getApplication());
        prefs.setDisplayUpdateFlag(0);
        prefs.setCachForceUpdateFlag(1);
        prefs.setStatistics(false);

        StartApp.launch();
        // The server offers a newer version than this one (display), and still supports this one (force).
        TestServer.await(() -> prefs.isDisplayUpdateFlag() && prefs.isStatistics());
        assertFalse(prefs.isCachForceUpdateFlag());
        // the statistics report gives the tablet's resolution in whole pixels
        String[] stats = ReflectionHelpers.callInstanceMethod(
                RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(AppConfigManager.class), "buildStatisticsParams");
        assertEquals("1280x800", stats[13]);
    }
}
