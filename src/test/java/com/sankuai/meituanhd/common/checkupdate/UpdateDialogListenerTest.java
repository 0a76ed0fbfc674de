/*
 * Checks how UpdateDialogListener limits repeated offers from the automatic check, using the
 * dialogs that Robolectric records as shown.
 */
package com.sankuai.meituanhd.common.checkupdate;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogListenerTest {

    /**
     * Builds the version payload the listener reads; versionname is derived from the code, e.g. 13
     * gives "1.13", and force is sent as forceupdate, 1 or 0.
     */
    private static JSONObject version(int code, int force) throws Exception {
        return new JSONObject().put("versionname", "1." + code).put("currentVersion", code)
                .put("changeLog", "fixes").put("appurl", "http://www.shop.example/download/a.apk").put("forceupdate", force);
    }

    /** The automatic check offers one version three times at most, a forced or newer one again. */
    @Test
    public void automaticOfferStopsAfterThreeTimesUnlessForcedOrNewer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateDialogListener automatic = new UpdateDialogListener(activity, false);
        // Four offers of the same unforced version must show only three dialogs; each of the next
        // two calls adds one, first through the forced flag and then through a higher
        // currentVersion.
        for (int i = 0; i < 4; i++) {
            automatic.onUpdateAvailable(version(13, 0));
        }
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        automatic.onUpdateAvailable(version(13, 1));
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        automatic.onUpdateAvailable(version(14, 0));
        assertEquals(5, ShadowDialog.getShownDialogs().size());
    }
}
