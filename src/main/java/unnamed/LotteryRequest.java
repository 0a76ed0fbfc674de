/*
 * Request sent by LotterySyncManager that reports lifecycle events to the manager's callback,
 * tagged with the manager's current state. On success it stores the total and fetch time in
 * preferences, merges the parsed page into the manager's shared list and reports that list.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sankuai.meituanhd.myorder.bean.LotteryBean;

import roboguice.util.Ln;

final class LotteryRequest extends SignedPostRequest {
	final LotterySyncManager owner;

	LotteryRequest(LotterySyncManager manager, String url,
			String[] params) {
		super(url, params);
		this.owner = manager;
	}

	protected final void onException(Exception e) {
		super.onException(e);
		e.printStackTrace();
		// owner.callback is used without a null check, so the manager's callback must be set
		// before any request runs.
		this.owner.callback.onError(e);
	}

	protected final void onFinally() {
		super.onFinally();
		this.owner.callback.onFinish(this.owner.state);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		this.owner.callback.onStart(this.owner.state);
	}

	protected final void onSuccess(Object result) throws JSONException,
			ApiException {
		JSONArray array = (JSONArray) result;
		super.onSuccess(array);
		Ln.d("on success:" + array.toString());

		// Only the first object of the response array is read; it carries the total and the
		// lotterys array.
		JSONObject json = array.getJSONObject(0);
		this.owner.prefs.setLotteryTotal(json.optInt("total"));
		this.owner.prefs.setLotteryTime((int) (System.currentTimeMillis() / 1000L));

		String lotteriesJson = json.optJSONArray("lotterys").toString();
		ArrayList list = (ArrayList) JsonParser.parseList(lotteriesJson,
				LotteryBean.class);
		// Captured before the merge, which makes the list non-empty. In the merge below, a cached
		// head id of 500 with an incoming head of 520 puts the page in front, while an incoming
		// head of 480 appends it.
		boolean hadCached = !this.owner.lotteries.isEmpty();
		// newer lotteries go in front, older pages are appended
		if ((this.owner.lotteries.isEmpty())
				|| (list.isEmpty())
				|| (this.owner.lotteries.get(0).getId() >= ((LotteryBean) list
						.get(0)).getId()))
			this.owner.lotteries.addAll(list);
		else
			this.owner.lotteries.addAll(0, list);
		if (this.owner.state == 4)
			this.owner.prefs.setLotteriesPaid(false);
		int lastPage;
		// Fewer than 24 items reports load type 100, except in a state-4 refresh of a non-empty
		// cache, which reports state 4. For example, a loadMore page of 10 items reports 100.
		if (list.size() < 24 && !(this.owner.state == 4 && hadCached))
			lastPage = 1;
		else
			lastPage = 0;
		if (lastPage != 0) {
			this.owner.callback.onResult(100, this.owner.lotteries);
			return;
		}
		this.owner.callback.onResult(this.owner.state, this.owner.lotteries);
	}
}
