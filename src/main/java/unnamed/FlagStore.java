/*
 * Wraps the private "flagStore" preferences in a singleton created by the first getInstance call,
 * using that call's Context. Each setter commits one boolean key synchronously, and isTimeSet
 * returns false until setTimeSet has stored a value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class FlagStore {
    /**
     * Includes AppConstants.versionCode, so changing that value starts this key afresh.
     */
    private static final String imageDisplayDialogKey = "imagedisplaydialog1" + AppConstants.versionCode;
	public static FlagStore instance;
    private SharedPreferences prefs;

	private FlagStore(Context context) {
		prefs = context.getSharedPreferences("flagStore", Context.MODE_PRIVATE);
	}

	public static FlagStore getInstance(Context context) {
		if (instance == null) {
			instance = new FlagStore(context);
		}
		return instance;
	}

    public void setServiceFlag(boolean flag) {
        prefs.edit().putBoolean("service", flag).commit();
    }

    public boolean isTimeSet() {
        return prefs.getBoolean("timeset", false);
    }

    public void setTimeSet(boolean flag) {
        prefs.edit().putBoolean("timeset", flag).commit();
    }
}
