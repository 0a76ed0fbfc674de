package com.sankuai.meituanhd.myorder.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sankuai.meituanhd.myorder.bean.LotteryBean;

import java.util.List;

import unnamed.ListUtils;

final class LotteriesItemClickListener implements AdapterView.OnItemClickListener {
    final LotteriesListFragment fragment;

    LotteriesItemClickListener(LotteriesListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The position counts header views. Subtracting them gives the list index, and taps on a
        // header come out negative and are ignored.
        int index = paramInt - ((ListView)paramAdapterView).getHeaderViewsCount();
        if (index < 0)
            return;
        List<LotteryBean> lotteries = this.fragment.getLotteries();
        if (ListUtils.isEmpty(lotteries))
            return;
        LotteryBean model = lotteries.get(index);
        LotteriesListFragment.access$700(this.fragment, model.getOpturl());
    }
}
