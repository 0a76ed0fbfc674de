package unnamed;

import android.util.Base64;

/**
 * Decodes the Base64 order info that the buynow reply carries for the Alipay app.
 */
public final class DecodeUtils {
    private DecodeUtils() {
    }

    public static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }
}
