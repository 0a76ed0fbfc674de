package unnamed;

import android.app.Application;
import android.database.Cursor;

import com.sankuai.meituanhd.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    private static int events(Application app, StringBuilder names) {
        EventStore store = EventStore.getInstance(app);
        Cursor cursor = store.queryEvents();
        try {
            while (cursor.moveToNext()) {
                names.append(cursor.getString(cursor.getColumnIndex("name")))
                        .append(cursor.getString(cursor.getColumnIndex("vals")));
            }
            return cursor.getCount();
        } finally {
            cursor.close();
            store.release();
        }
    }

    @Test
    public void storesACrashAndUploadsTheStoredEventsAtTheNextLaunch() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsTracker.getInstance(app);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        AnalyticsTracker.installCrashHandler(app);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        StringBuilder stored = new StringBuilder();
        assertEquals(1, events(app, stored));
        assertTrue(stored.toString(), stored.toString().startsWith("crash") && stored.toString().contains("boom"));

        Thread.sleep(1100); // events of the upload's own second stay for the next one
        AnalyticsTracker.onAppLaunch(app);
        TestServer.await(() -> {
            StringBuilder left = new StringBuilder();
            events(app, left);
            return !left.toString().contains("crash");
        });
    }

    /** A net status report that can't be built (a request with no transfer time has an infinite speed) frees the db. */
    @Test
    public void failedNetStatusReportLeavesTheDatabaseFree() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsTracker.getInstance(app);
        AnalyticsTracker.recordNetStatus("http://www.shop.example/a", "127.0.0.1", 100, 120, 120, "WIFI", 200, 300);
        assertNull(new ReportBuilder(app).buildNetStatusReport("1", "1", "", "", "", "", ""));

        Thread background = new Thread(() -> AnalyticsTracker.recordNetStatus("http://www.shop.example/b", "127.0.0.1",
                100, 110, 130, "WIFI", 200, 300));
        background.start();
        background.join(5000);
        assertFalse("the next request's record waits for the db forever", background.isAlive());
    }
}
