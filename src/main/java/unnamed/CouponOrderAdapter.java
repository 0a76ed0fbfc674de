/*
 * Binds each OrderBean to a my_orders_coupon_list_item row. The row shows the title without its
 * price prefix, the image loaded through the injected ImageManager, the count, the amount, and
 * stars taken from the feedback JSON. The whole row and its evaluate view share one
 * OrderRowClickListener built with 0 as its third argument.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.views.ImageClickView;
import com.sankuai.meituanhd.evaluate.NewRating;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

import java.util.List;

import roboguice.RoboGuice;

/**
 * Adapter for the paid, not yet used order list. Each row shows the order, its rating when the
 * order has feedback, and a button that opens the rating dialog.
 */
public final class CouponOrderAdapter extends BaseAdapter {
    private List<OrderBean> orders;
    private LayoutInflater inflater;
    private FragmentActivity activity;
    private ImageManager imageLoader;
    private AccountService accountService;

    public CouponOrderAdapter(FragmentActivity activity, List<OrderBean> orders, AccountService accountService) {
        this.activity = activity;
        this.orders = orders;
        this.accountService = accountService;
        // The inflater and ImageManager come from the application context. The activity is kept
        // only to build the row click listeners.
        Context context = activity.getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = RoboGuice.getInjector(context).getInstance(ImageManager.class);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View v, ViewGroup viewgroup) {
        if (v == null)
            v = inflater.inflate(R.layout.my_orders_coupon_list_item, viewgroup, false);
        OrderBean order = orders.get(pos);
        ((TextView) v.findViewById(R.id.title)).setText(DealMapHelper.stripPricePrefix(order.getTitle()));
        ((ImageClickView) v.findViewById(R.id.image)).setImageUrl(imageLoader,
                String.valueOf(UrlUtils.normalizeImageUrl(order.getImgUrl())));
        ((TextView) v.findViewById(R.id.count)).setText("数量：" + order.getCount());
        ((TextView) v.findViewById(R.id.amount)).setText("￥" + order.getAmount());
        NewRating rating = (NewRating) v.findViewById(R.id.rating);
        int score = 0;
        // the stored feedback is {score, wantmore, comment}; none means not rated yet
        try {
            // Any failure leaves score at 0, which hides the stars. That covers missing or
            // unparsable feedback and feedback with no score key.
            score = JsonMap.parse(order.getFeedback()).getInt("score");
        } catch (Exception e) {
            score = 0;
        }
        rating.setRating(score);
        // INVISIBLE rather than GONE keeps the rating's space, so rated and unrated rows keep the
        // same layout.
        rating.setVisibility(score > 0 ? View.VISIBLE : View.INVISIBLE);
        // A new listener is made on every bind, so a recycled row never keeps the click target of
        // the order it showed before.
        View.OnClickListener listener = new OrderRowClickListener(activity, order, 0);
        v.setOnClickListener(listener);
        v.findViewById(R.id.evaluate).setOnClickListener(listener);
        return v;
    }
}
