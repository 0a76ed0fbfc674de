/*
 * Base for the placeholder drawables: a ColorDrawable of color 0, which draws fully transparent.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

public abstract class PlaceholderDrawable extends ColorDrawable {
    private PlaceholderDrawable() {
        super(0);
    }

    PlaceholderDrawable(byte b) {
        this();
    }
}
