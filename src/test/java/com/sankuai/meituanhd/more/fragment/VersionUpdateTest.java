/*
 * Exercises the manual version check in More all the way to the Download screen. acceptUpdate
 * stamps today's check time, opens More and taps the update row. It then waits for the offer
 * dialog, accepts it and drains started intents until it reaches the Download one. Each test
 * builds Download from that intent and waits for it to finish. The first test reads the installer
 * intent's file and the progress text; the second pauses and resumes the screen, then counts
 * installer intents and the task's listeners.
 */
package com.sankuai.meituanhd.more.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sankuai.meituanhd.Download;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.mainui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import unnamed.CacheStore;
import unnamed.TimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    /** Checks for a new version from More, accepts the offer and returns the download screen's intent. */
    private static Intent acceptUpdate() {
        // the main screen's automatic check already ran today
        CacheStore.getInstance(RuntimeEnvironment.getApplication())
                .setVersionUpdateLastCheckTime(TimeUtils.todayCalendar().getTimeInMillis() / 1000);
        MainActivity main = MoreScreens.openMore();
        main.findViewById(R.id.version_update).performClick();
        // Both the dialog type and the title prefix are checked, so any other dialog that is
        // latest first does not end the wait.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString().startsWith("更新 版本："));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The full title pins the offered version to 1.3.0.
        assertEquals("更新 版本：1.3.0", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> !offer.isShowing());

        Intent next = shadowOf(main).getNextStartedActivity();
        // If no Download intent was started, the queue runs dry, next becomes null and the test
        // fails with an exception here.
        while (!Download.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity(); // screens the deal list opened before
        }
        return next;
    }

    @Test
    public void manualCheckFindsNewerVersionAndDownloadsIt() throws Exception {
        // setup carries the activity through create, start and resume with the intent from
        // acceptUpdate; the await then waits for the screen to finish itself.
        Download download = Robolectric.buildActivity(Download.class, acceptUpdate()).setup().get();
        TestServer.await(download::isFinishing);
        Intent install = shadowOf(download).getNextStartedActivity();
        // The installer intent must carry the package-archive MIME type and a Uri whose path is
        // read back as the downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue(new String(Files.readAllBytes(apk.toPath())).startsWith("stand-in package"));
        // After completion, the progress label must end with K.
        assertTrue(((TextView) download.findViewById(R.id.progress_text)).getText().toString().endsWith("K"));
    }

    /** Leaving the download screen and coming back while it downloads still starts the installer once. */
    @Test
    public void pausedAndResumedDownloadStartsTheInstallerOnce() {
        // Calling pause and then resume straight after setup imitates leaving the screen and
        // returning while it downloads.
        Download download = Robolectric.buildActivity(Download.class, acceptUpdate()).setup().pause().resume().get();
        TestServer.await(download::isFinishing);
        // Idling the main looper runs work still posted after finishing, so a late second
        // installer start would be counted too.
        shadowOf(Looper.getMainLooper()).idle();
        int installers = 0;
        // Drains every started intent and counts only those with the package-archive type; exactly
        // one must appear.
        for (Intent started; (started = shadowOf(download).getNextStartedActivity()) != null; ) {
            installers += "application/vnd.android.package-archive".equals(started.getType()) ? 1 : 0;
        }
        assertEquals(1, installers);
        // the download may end before the pause, so the screen's listeners are checked as well
        List<?> listeners = ReflectionHelpers.getField(ReflectionHelpers.getField(download, "downloadTask"), "listeners");
        assertEquals(1, listeners.size());
    }
}
