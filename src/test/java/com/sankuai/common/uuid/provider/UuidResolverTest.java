/*
 * Checks the device UUID round trip. Before any resolution, the app's own UUID content provider
 * answers null. A UuidResolver taken from the RoboGuice injector then gets an id in the background
 * through TestServer, and UuidStore keeps it. Later getUuid calls return that stored value, and
 * the provider serves it in a "uuid" column.
 */
package com.sankuai.common.uuid.provider;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import com.sankuai.meituanhd.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UuidResolverTest {

    @Test
    public void registersTheUuidOnceAndServesItToOtherApps() {
        // TestServer.start() comes first because it starts the server and installs an active wifi
        // network for the resolver's request.
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Apps of one maker share a signature; the resolver asks those apps' providers first.
        PackageInfo self = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        self.signatures = new Signature[] {new Signature("0102")};
        // The provider's authority is the package name plus ".UUIDprovider". It is queried once
        // before resolution to show that it answers null while nothing has been resolved.
        Uri uri = Uri.parse("content://" + app.getPackageName() + ".UUIDprovider/uuid");
        assertNull(app.getContentResolver().query(uri, null, null, null, null));

        UuidResolver resolver = RoboGuice.getInjector(app).getInstance(UuidResolver.class);
        // This first call starts the resolution. The test then waits on UuidStore rather than on
        // this call's return value.
        resolver.getUuid(app);
        TestServer.await(() -> UuidStore.getInstance(app).hasUuid());

        String uuid = UuidStore.getInstance(app).getUuid();
        // A later call must hand back the id already in UuidStore.
        assertEquals(uuid, resolver.getUuid(app));
        Cursor cursor = app.getContentResolver().query(uri, null, null, null, null);
        assertNotNull(cursor);
        cursor.moveToFirst();
        // The provider row carries the same id under "uuid", so an app reading the provider gets
        // the value this app resolved.
        assertEquals(uuid, cursor.getString(cursor.getColumnIndex("uuid")));
    }
}
