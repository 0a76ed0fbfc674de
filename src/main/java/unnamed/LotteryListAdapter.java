/*
 * Binds each LotteryBean to a row showing its title, image, lottery code with date and source, and
 * an option text. The list is held by reference and replaced through setLotteries, which triggers
 * a redraw; row ids come from each bean's id.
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
import com.sankuai.meituanhd.myorder.bean.LotteryBean;

import java.util.List;

import roboguice.RoboGuice;

/**
 * Adapter for the lottery list. A tap on a row is handled by the grid's item click listener.
 */
public final class LotteryListAdapter extends BaseAdapter {
    private List<LotteryBean> lotteries;
    private LayoutInflater inflater;
    private ImageManager imageLoader;
    private AccountService accountService;

    public LotteryListAdapter(Context context, List<LotteryBean> lotteries, AccountService accountService) {
        this.lotteries = lotteries;
        this.accountService = accountService;
        // The application context is used for the inflater and the injector, and the passed-in
        // context is not stored, so the adapter keeps no reference to an activity.
        Context appContext = context.getApplicationContext();
        inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = RoboGuice.getInjector(appContext).getInstance(ImageManager.class);
    }

    public final void setLotteries(List<LotteryBean> lotteries) {
        this.lotteries = lotteries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lotteries.size();
    }

    @Override
    public Object getItem(int i) {
        return lotteries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return lotteries.get(i).getId();
    }

    @Override
    public View getView(int pos, View v, ViewGroup viewgroup) {
        // A recycled row is reused as it is; all four views are set again below, so no text from
        // an earlier item stays visible.
        if (v == null)
            v = inflater.inflate(R.layout.my_orders_lottery_list_item, viewgroup, false);
        // The bean's time is treated as seconds and multiplied by 1000L into long milliseconds for
        // TimeUtils, e.g. 1400000000 becomes 1400000000000.
        LotteryBean lottery = lotteries.get(pos);
        ((TextView) v.findViewById(R.id.title)).setText(lottery.getTitle());
        ((ImageClickView) v.findViewById(R.id.image)).setImageUrl(imageLoader,
                String.valueOf(UrlUtils.normalizeImageUrl(lottery.getImgurl())));
        ((TextView) v.findViewById(R.id.code)).setText("抽奖号：" + lottery.getCode() + "  "
                + TimeUtils.formatDate(lottery.getTime() * 1000L) + "  " + lottery.getSource());
        ((TextView) v.findViewById(R.id.opt)).setText(lottery.getOpt());
        return v;
    }
}
