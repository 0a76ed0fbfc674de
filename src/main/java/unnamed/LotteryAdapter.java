/*
 * Builds one view per lottery item, showing its name and code. There is no view recycling: each
 * getView call inflates a fresh lottery_item layout without a parent, fills a LotteryViewHolder,
 * stores it as the tag and binds the item at the given position. The caller adds the returned view
 * to a container and must pass a position inside the list, or items.get throws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.bean.LotteryInfoItem;

import java.util.ArrayList;

public final class LotteryAdapter {

    private Context context;
    private ArrayList<LotteryInfoItem> items;
    private LayoutInflater inflater;

    public LotteryAdapter(final Context context, final ArrayList<LotteryInfoItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(final int position) {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // until the caller adds the view somewhere.
        View view = inflater.inflate(R.layout.lottery_item, null);

        final LotteryViewHolder holder = new LotteryViewHolder();
        holder.nameView = (TextView) view.findViewById(R.id.name);
        holder.codeView = (TextView) view.findViewById(R.id.code);
        view.setTag(holder);

        final LotteryViewHolder viewHolder = (LotteryViewHolder) view.getTag();
        final LotteryInfoItem item = items.get(position);

        final String name = item.getName();
        // String.valueOf turns the code into text whatever type getCode returns, so the TextView
        // always receives a string.
        final String code = String.valueOf(item.getCode());

        viewHolder.nameView.setText(name);
        viewHolder.codeView.setText(code);
        return view;
    }

}
