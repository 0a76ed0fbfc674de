/*
 * Keeps one in-memory lottery list, shared with LotteryRequest, and decides whether to serve it or
 * fetch from the network. load serves the cache when it is fresh, filled and not flagged as paid.
 * Otherwise syncFromNetwork asks for items newer than the head, or for a first page; loadMore asks
 * for the page older than the tail. Each entry point sets state before the request, which reads it
 * back when reporting. setCallback must run first, because the callback is used without a null
 * check.
 */
package unnamed;

import android.content.Context;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.myorder.bean.LotteryBean;

import java.util.ArrayList;

import roboguice.util.Ln;

@Singleton
public class LotterySyncManager {
	CacheStore prefs;
	private Context context;
	ResultCallback2 callback;
	ArrayList<LotteryBean> lotteries;
	/**
	 * Set to 4 by load and syncFromNetwork and to 10 by loadMore; LotteryRequest reports with this
	 * value.
	 */
	int state;
	@Inject
	private AccountService mAccountService;

	@Inject
	public LotterySyncManager(Context context) {
		this.context = context;
		this.prefs = CacheStore.getInstance(context);
		this.lotteries = new ArrayList<LotteryBean>();
	}

	private static String buildParams(long since) {
		JsonRequestBuilder builder = new JsonRequestBuilder();
		builder.setMethod("lottery");
		builder.putParam("before", Long.valueOf(since));
		builder.putParam("limit", Integer.valueOf(24));
		Ln.d("params:" + builder.toJson());
		return builder.toJson();
	}

	private static String[] wrapJson(String json) {
		// Produces the form pair json plus the request body wrapped in a JSON array, so {...}
		// becomes [{...}].
		return new String[] { "json", "[" + json + "]" };
	}

	private void deliverCache() {
		// With data, only onResult fires; an empty list gets a full start, result and finish
		// sequence, so listeners still see the load end.
		if (!lotteries.isEmpty()) {
			callback.onResult(state, lotteries);
			return;
		}
		callback.onStart(state);
		callback.onResult(state, lotteries);
		callback.onFinish(state);
	}

	private void postRequest(String[] params) {
		Ln.d("post network request");
		new LotteryRequest(this,
				"https://api.example/api/mobilerpc?token="
						+ this.mAccountService.getToken(), params)
				.setParser(new JsonArrayParser()).execute();
	}

	public final void load() {
		state = 4;
		boolean reloadOnPaid = prefs.isLotteriesPaid();
		boolean isEmpty = lotteries.isEmpty();

		// cached lotteries stay valid for 30 minutes
		long lastLoadTime = prefs.getLotteryTime();
		// For example, a fetch 1000 s ago is within range and one 2000 s ago is not.
		boolean withinRange = System.currentTimeMillis() / 1000L
				- lastLoadTime <= 1800L;
		boolean shouldReload = !withinRange || isEmpty || reloadOnPaid;
		if (!shouldReload) {
			deliverCache();
			return;
		}

		if (AppUtils.isNetworkUnavailable(context)) {
			deliverCache();
			return;
		}
		syncFromNetwork();
	}

	public final void setCallback(ResultCallback2 callback) {
		this.callback = callback;
	}

	public final void syncFromNetwork() {
		state = 4;
		if (AppUtils.isNetworkUnavailable(context)) {
			deliverCache();
			return;
		}

		Ln.d("sync from networks");
		String[] params;
		if (!lotteries.isEmpty()) {
			Ln.d("lotteries is not empty");

			JsonRequestBuilder builder = new JsonRequestBuilder();
			builder.setMethod("lottery");
			// Asks only for ids above the head, with no limit; a head id of 500 sends after 501.
			builder.putParam("after", Long.valueOf(1L + lotteries.get(0)
					.getId()));
			params = wrapJson(builder.toJson());
		} else {
			Ln.d("lotteries is  empty");
			params = wrapJson(buildParams(Long.MAX_VALUE));
		}
		postRequest(params);
	}

	public final void loadMore() {
		state = 10;
		if (AppUtils.isNetworkUnavailable(context)) {
			DialogUtils.showToast(context, Integer.valueOf(R.string.meituan_error), false);
			deliverCache();
			return;
		}

		long since = Long.MAX_VALUE;
		if (!lotteries.isEmpty()) {
			// Asks for ids below the tail with limit 24; a tail id of 300 sends before 299.
			since = lotteries.get(-1 + lotteries.size()).getId() - 1L;
		}
		postRequest(wrapJson(buildParams(since)));
	}

	public final void reset() {
		lotteries.clear();
		prefs.setLotteryTotal(-1);
		// A time of 0 makes the next load treat the cache as stale; the total is set to -1.
		prefs.setLotteryTime(0L);
		prefs.setLotteriesPaid(false);
	}

	public final int getStoredCount() {
		return prefs.getLotteryTotal();
	}
}
