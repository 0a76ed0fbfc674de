/*
 * Binds a list of MapDeal objects to rows inflated from deal_map_list_item, showing title, image,
 * price and, when the layout has it, the address. A newly inflated row stores its views in a
 * DealMapViewHolder tag, so a recycled row is rebound without another findViewById.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.views.ImageClickView;

import java.util.List;

public final class DealMapListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; after the caller changes the list, notifyDataSetChanged must
     * be called to redraw.
     */
    private List<MapDeal> listData;
    private LayoutInflater mInflater;

    public DealMapListAdapter(Context context, List<MapDeal> deals) {
        this.listData = deals;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.listData.size();
    }

    @Override
    public final Object getItem(int arg0) {
        return (MapDeal) this.listData.get(arg0);
    }

    @Override
    public final long getItemId(int arg0) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return arg0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only a newly inflated row gets a holder; a recycled convertView already carries one from
        // an earlier call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.deal_map_list_item, parent, false);
            DealMapViewHolder tag = new DealMapViewHolder();
            tag.titleView = (TextView) convertView.findViewById(R.id.txt_deal_title);
            tag.imageView = (ImageClickView) convertView.findViewById(R.id.map_deal_image);
            tag.priceView = (TextView) convertView.findViewById(R.id.txt_deal_price);
            tag.addressView = (TextView) convertView.findViewById(R.id.txt_deal_address);
            convertView.setTag(tag); //设置
        }

        // Out-of-range positions and null entries return the row without rebinding it.
        if (position < this.getCount() && position >= 0) {
            MapDeal deal = this.listData.get(position);
            if (deal != null) {
                DealMapViewHolder dealHolder = (DealMapViewHolder) convertView.getTag();
                // A binding error is printed and the partly bound row is still returned.
                try {
                    dealHolder.titleView.setText(deal.getTitle());
                    dealHolder.imageView.setImageUrl(null, deal.getImageurl());
                    dealHolder.priceView.setText(deal.getPrice());

                    // 商户地址单独判断下，布局中可能没有该控件
                    if (dealHolder.addressView != null) {
                        dealHolder.addressView.setText(deal.getAddress());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return convertView;
    }
}
