/*
 * Shows a short toast built from a string resource id or from any other object's text, and does
 * nothing when context is null.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    public static void showToast(Context context, Object msg) {
        if (context != null){
            String result = String.valueOf(msg);
            // Only an Integer is treated as a resource id; any other value, a Long for example,
            // shows String.valueOf of it.
            if(msg instanceof Integer){
                result = context.getString(Integer.valueOf(result));
            }

            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
        }
    }
}
