/*
 * Holds the name and code TextViews of one lottery item view.
 */
package unnamed;

import android.widget.TextView;

public final class LotteryViewHolder {

    TextView nameView;
    TextView codeView;

}
