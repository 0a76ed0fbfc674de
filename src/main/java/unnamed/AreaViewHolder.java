package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's name and arrow views; it is set as the row's tag.
 */
final class AreaViewHolder {
    TextView nameView;
    ImageView arrowView;
}
