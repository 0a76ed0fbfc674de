/*
 * Keeps one integer, "count", in the private "exception_handler" preferences behind a lazily built
 * singleton. getCount returns 0 until setCount stores a value, and each write commits
 * synchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class ExceptionCounter {
    public static ExceptionCounter instance;
    private SharedPreferences prefs;

    public static ExceptionCounter getInstance(Context context) {
        if (instance == null) {
            instance = new ExceptionCounter(context);
        }
        return instance;
    }

    private ExceptionCounter(Context context) {
        prefs = context.getSharedPreferences("exception_handler", Context.MODE_PRIVATE);
    }

    public int getCount() {
        return prefs.getInt("count", 0);
    }

    public void setCount(int count) {
        prefs.edit().putInt("count", count).commit();
    }
}
