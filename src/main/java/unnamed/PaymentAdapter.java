/*
 * Builds one row view per payment method, showing its name and a radio button whose checked state
 * and drawable follow PayMethod.isChecked. Each getView inflates a fresh payment_list_item, stores
 * a PaymentViewHolder holding the row position as the view tag, and attaches the current click
 * listener. setClickListener has to run before getView, because views built earlier keep whichever
 * listener they got.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.bean.PayMethod;

import java.util.ArrayList;

public final class PaymentAdapter {

    private Context context;
    private ArrayList<PayMethod> payments;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    public PaymentAdapter(final Context context, final ArrayList<PayMethod> payments) {
        this.context = context;
        this.payments = payments;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(final int position) {
        View view = inflater.inflate(R.layout.payment_list_item, null);

        final PaymentViewHolder holder = new PaymentViewHolder();
        holder.checkedRadio = (RadioButton) view.findViewById(R.id.checked);
        holder.nameView = (TextView) view.findViewById(R.id.name);
        holder.position = position;
        view.setTag(holder);
        // Attaches whatever listener is set at this moment; the holder in the tag lets it find the
        // tapped row's position.
        view.setOnClickListener(clickListener);

        final PaymentViewHolder viewHolder = (PaymentViewHolder) view.getTag();
        final PayMethod payment = payments.get(position);
        final boolean checkedState = payment.isChecked();

        final RadioButton checkedRadio = viewHolder.checkedRadio;
        checkedRadio.setChecked(checkedState);
        // The drawable is set for both states so the radio image always matches the checked flag
        // of the payment.
        if (checkedState) {
            checkedRadio.setButtonDrawable(R.drawable.btn_radio_on);
        } else {
            checkedRadio.setButtonDrawable(R.drawable.btn_radio_off);
        }
        viewHolder.nameView.setText(payment.getName());

        return view;
    }

    public void setClickListener(final View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
