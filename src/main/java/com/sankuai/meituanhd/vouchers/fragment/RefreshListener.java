/*
 * Forwards the pull-to-refresh gesture to ListFragment.refresh, which requests the list again only
 * when a network is available.
 */
package com.sankuai.meituanhd.vouchers.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final ListFragment fragment;

	RefreshListener(ListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refresh();
	}

}
