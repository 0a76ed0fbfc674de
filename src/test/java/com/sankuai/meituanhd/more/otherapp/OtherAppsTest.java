/*
 * Checks the other-apps screen against the server. A package marked installed in the shadow
 * PackageManager is expected to be left out, so two server rows remain. The list is then stored
 * through OtherAppDao, with today's stamp recorded in CacheStore.
 */
package com.sankuai.meituanhd.more.otherapp;

import android.content.pm.PackageInfo;

import com.sankuai.meituanhd.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CacheStore;
import unnamed.OtherAppDao;
import unnamed.TimeUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

    @Test
    public void listsServersAppsExceptInstalledOnesAndCachesThemForToday() {
        TestServer.start();
        PackageInfo movie = new PackageInfo();
        movie.packageName = "com.example.movie";
        // With this package installed, the server's matching entry must be filtered out, leaving
        // the two rows asserted below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(movie);

        OtherApps apps = Robolectric.buildActivity(OtherApps.class).setup().get();
        TestServer.await(() -> apps.listView.getAdapter() != null);
        assertEquals(2, apps.listView.getAdapter().getCount());
        assertEquals("团购助手", ((OtherAppInfo) apps.listView.getAdapter().getItem(0)).getName());

        // stored in the background with today's stamp, so the next start reads the cache
        TestServer.await(() -> OtherAppDao.getInstance(apps).countApps() == 2);
        // The stored stamp is compared with todayCalendar in milliseconds, so a stamp from any
        // other day fails.
        assertEquals(TimeUtils.todayCalendar().getTimeInMillis(), CacheStore.getInstance(apps).getOtherApps());
    }
}
