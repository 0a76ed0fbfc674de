/*
 * Gets the outcome of an image load: a bitmap, or the exception together with the scheduler that
 * failed.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onLoadFailed(RequestScheduler arg1, ImageRequest arg2, Exception arg3);

    void onBitmapLoaded(ImageRequest arg1, Bitmap arg2);
}
