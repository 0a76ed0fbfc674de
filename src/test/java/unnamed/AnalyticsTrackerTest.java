package unnamed;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.pay.BuyFlowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    private static int events(Application app, StringBuilder names) {
        // Reads every stored event, appending its name followed by its vals, and returns the row
        // count. The finally block closes the cursor and releases the store even if a read fails.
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
        // A no-op default handler is put in place before the crash handler is installed, so the
        // handler in place before it does nothing during the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        AnalyticsTracker.installCrashHandler(app);
        // The handler is called directly with the exception, as a crash on this thread would call
        // it.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        StringBuilder stored = new StringBuilder();
        assertEquals(1, events(app, stored));
        // The stored crash event's name is "crash", and its vals include the exception message.
        assertTrue(stored.toString(), stored.toString().startsWith("crash") && stored.toString().contains("boom"));

        Thread.sleep(1100); // events of the upload's own second stay for the next one
        AnalyticsTracker.onAppLaunch(app);
        TestServer.await(() -> {
            StringBuilder left = new StringBuilder();
            events(app, left);
            // The upload is finished once no stored event contains "crash".
            return !left.toString().contains("crash");
        });
    }

    /** Stored requests, one with no transfer time (speed 0), go out as a report at the next session start and are dropped. */
    @Test
    public void netStatusGoesOutAtTheNextSessionStartAndIsDropped() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(app);
        // The first record's last two times are both 120, giving no transfer time, which is the
        // speed-0 case.
        AnalyticsTracker.recordNetStatus("http://www.shop.example/a", "127.0.0.1", 100, 120, 120, "WIFI", 200, 300);
        AnalyticsTracker.recordNetStatus("http://www.shop.example/b", "127.0.0.1", 100, 110, 130, "WIFI", 200, 300);
        AnalyticsTracker.recordEvent("pv", new ContentValues()); // left by the last session
        // The pending count and the server's count are both taken before the launch, so the check
        // below measures only what this launch sends.
        int pending = events(app, new StringBuilder());
        int before = collected();

        // Clearing sessionActive makes onAppLaunch treat this as a new session.
        tracker.sessionActive = false; // a new process
        AnalyticsTracker.onAppLaunch(app);
        TestServer.await(() -> storedRequests(app) == 0);
        // The server must receive at least the pending events plus one report per network record:
        // here pending + 2.
        TestServer.await(() -> collected() >= before + pending + 2);
    }

    private static int storedRequests(Application app) {
        NetStatusStore store = NetStatusStore.getInstance(app);
        // Every test record has a finish time below 1000, so this counts the records that are
        // still waiting to go out.
        Cursor cursor = store.queryRecords("select * from netstatus where finish_time < 1000");
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
            store.release();
        }
    }

    /** Events the stand-in server has received in statistics reports. */
    private static int collected() {
        try {
            // optInt gives 0 when the statistics have no "stat" entry yet. Checked exceptions are
            // rethrown unchecked so the helper can be used inside await lambdas.
            return BuyFlowTest.serverState().getJSONObject("statistics").optInt("stat");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
