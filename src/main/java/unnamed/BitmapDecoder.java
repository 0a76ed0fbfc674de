/*
 * Decodes an image stream into a Bitmap, retrying the decode on the same stream up to three times
 * if it yields null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import com.sankuai.common.net.StreamParser;

public final class BitmapDecoder implements StreamParser {

    public static final Bitmap decode(InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A 32 KB scratch buffer that every decode attempt reuses.
        options.inTempStorage = new byte[32 * 1024];

        int count = 0;
        Bitmap bitmap;

        // Stops at the first non-null bitmap or after the third attempt, and returns null if all
        // three fail.
        do {
            bitmap = BitmapFactory.decodeStream(in, null, options);
            count++;
        } while (bitmap == null && count < 3);

        return bitmap;
    }

    @Override
    public final Object parse(InputStream in) {
        return decode(in);
    }
}
