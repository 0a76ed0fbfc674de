/*
 * Holds one payment row's radio and name views, plus the position the row was built for.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.TextView;

public final class PaymentViewHolder {

    public int position;

    public RadioButton checkedRadio;
    TextView nameView;

}
