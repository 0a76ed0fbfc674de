/*
 * Checks how CrashHandler counts uncaught exceptions through ExceptionCounter. The first two
 * crashes only raise the count and leave a file in the cache directory. The third deletes that
 * file and resets the count to 0, and every crash is still passed on to the wrapped handler.
 */
package com.sankuai.meituanhd;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ExceptionCounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void theThirdCrashInARowDropsTheCachesAndStartsCountingAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "cached-response");
        new FileOutputStream(cached).close();
        // Counts the calls that reach the handler given to CrashHandler's constructor, used here
        // as the next handler in the chain.
        AtomicInteger passedOn = new AtomicInteger();
        CrashHandler handler = new CrashHandler((t, e) -> passedOn.incrementAndGet(), app);
        // Resetting the persisted count first keeps crashes recorded earlier from shifting the
        // threshold.
        ExceptionCounter.getInstance(app).setCount(0);

        handler.uncaughtException(Thread.currentThread(), new RuntimeException("1"));
        handler.uncaughtException(Thread.currentThread(), new RuntimeException("2"));
        assertTrue(cached.exists());
        assertEquals(2, ExceptionCounter.getInstance(app).getCount());

        // The third crash in a row reaches the threshold: the cached file is deleted and the count
        // starts over at 0.
        handler.uncaughtException(Thread.currentThread(), new RuntimeException("3"));
        assertFalse(cached.exists());
        assertEquals(0, ExceptionCounter.getInstance(app).getCount());
        assertEquals(3, passedOn.get());
    }
}
