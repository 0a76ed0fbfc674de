package com.sankuai.meituanhd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheStore;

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
    }
}
