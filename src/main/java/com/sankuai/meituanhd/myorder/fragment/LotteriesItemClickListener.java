/*
 * Opens the result page of a tapped lottery. The clicked position indexes the fragment's lottery
 * list, and that item's opturl is passed to openLotteryResult.
 */
package com.sankuai.meituanhd.myorder.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sankuai.meituanhd.myorder.bean.LotteryBean;

import java.util.List;

import unnamed.ListUtils;

final class LotteriesItemClickListener implements AdapterView.OnItemClickListener {
    final LotteriesListFragment fragment;

    LotteriesItemClickListener(LotteriesListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The grid has no header views, so the position is the list index.
        int index = paramInt;
        List<LotteryBean> lotteries = this.fragment.getLotteries();
        // When ListUtils reports the list empty, the click does nothing, so get is not reached on
        // an empty list.
        if (ListUtils.isEmpty(lotteries))
            return;
        LotteryBean model = lotteries.get(index);
        LotteriesListFragment.openLotteryResult(this.fragment, model.getOpturl());
    }
}
