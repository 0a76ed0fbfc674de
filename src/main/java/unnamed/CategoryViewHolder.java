/*
 * Holds the three child views of a category menu row so getView can refill a recycled row without
 * looking them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类{@code CategoryViewHolder}
 */
final class CategoryViewHolder {

    TextView nameView;

    TextView countView;

    ImageView arrowView;
}
