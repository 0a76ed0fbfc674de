package com.sankuai.meituanhd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sankuai.meituanhd.mainui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher (Welcome) leads to the city guide on a first run, to the main screen after it. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void firstRunOpensCityGuideThenMainScreen() throws Exception {
        assertEquals(GuideCity.class.getName(), nextScreen().getComponent().getClassName());
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(AppConfigManager.class).acceptAgreement();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** The manifest switches analytics on: the start records a page view and a session in the trackers. */
    @Test
    public void startRecordsAPageViewAndASession() throws Exception {
        nextScreen();
        com.google.android.apps.analytics.i ga = com.google.android.apps.analytics.i.a();
        TestServer.await(() -> ga.hits.contains("page Welcome") && com.flurry.android.e.openSessions > 0);
        assertTrue(ga.accountId != null);
    }

    private static Intent nextScreen() throws Exception {
        Activity welcome = StartApp.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertTrue(welcome.isFinishing());
        return next;
    }
}
