/*
 * Notice for a single load: either the loaded drawable or the load's exception.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
    void onLoaded(Drawable arg1);

    void onError(Exception arg1);
}
