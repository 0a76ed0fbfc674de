/*
 * Launches the manifest's launcher activity with TestServer running. It then idles the main looper
 * until that activity starts another, builds the started screen and lets it settle. For each of
 * the two screens, it renders the window's decor view into a PNG under target and prints the text
 * of every visible TextView. Other tests reuse launch() to enter the app the same way.
 */
package com.sankuai.meituanhd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches the app from the manifest's launcher on a tablet screen, with the
 * stand-in server running, follows Welcome into its first screen, writes a PNG of that screen and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Activity activity = launch();
        print(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Polls up to 100 times, each time advancing the looper 100 ms, so the first screen gets
        // up to 10 s of looper time to start another. If it never does, only the first screen is
        // printed.
        for (int i = 0; next == null && i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next != null) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // await with an always-true condition only runs one idle of the main looper. The 2 s
            // idle after it lets delayed work on the new screen run before it is drawn.
            TestServer.await(() -> true);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            print(screen);
        }
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER. */
    static Activity launch() throws ClassNotFoundException {
        // The launcher's component class name is loaded by reflection, so no activity class is
        // fixed in this code.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
    }

    private static void print(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out reports zero size, and createBitmap rejects a zero
        // width or height. Clamping to 1 means a 0x0 root gives a 1x1 image.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the activity's simple class name, so a later run overwrites the
        // earlier PNG. The target directory must already exist or FileOutputStream fails.
        File png = new File("target", activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getName() + " (" + png.getAbsolutePath() + ")");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text inside
        // gone or invisible containers is not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. TextView subclasses such as Button are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
