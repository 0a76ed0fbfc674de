/*
 * Caches the views of one consignee row so getView looks them up once per inflated view; position
 * records the row it was created for.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ConsigneeViewHolder {

    public int position;

    RadioButton checkedRadio;
    RelativeLayout infoLayout;
    LinearLayout editLayout;
    TextView nameView;
    TextView phoneView;
    TextView addressView;
    TextView postcodeView;
    TextView editButton;
    TextView deleteButton;

}
