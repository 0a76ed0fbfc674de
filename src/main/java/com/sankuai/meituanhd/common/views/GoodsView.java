/*
 * Builds one quantity row per goods item and enforces limits at two levels. totalNum, the sum of
 * all rows, is held against remain and orderMax (-1 meaning no limit), and each item is held
 * against its own remain. itemHolders and goodsList are parallel lists. Each row's plus, minus and
 * edit views carry the row index as their tag, so the shared listeners can find the matching
 * entries. Call setGoodsLastBuy and setOnBuySumChangedListener before setGoods so rows are
 * prefilled and the starting total is reported.
 */
package com.sankuai.meituanhd.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.bean.GoodsBuyInfo;
import com.sankuai.meituanhd.pay.bean.GoodsItem;
import com.sankuai.meituanhd.pay.bean.GoodsList;
import com.sankuai.meituanhd.pay.bean.GoodsQuantity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DialogUtils;
import unnamed.OnNumChangedListener;

public class GoodsView extends LinearLayout {
	/**
	 * Sum of the num values in goodsList.
	 */
	int totalNum = 0;
	int focusedIndex = -1;
	List<GoodsViewHolder> itemHolders = new ArrayList<GoodsViewHolder>();
	List<GoodsBuyInfo> goodsList = new ArrayList<GoodsBuyInfo>();
	private List<GoodsQuantity> lastBuyList = new ArrayList<GoodsQuantity>();
	OnNumChangedListener buySumListener = null;
	private View.OnClickListener increaseListener = new GoodsNumClickListener(
			this);
	private View.OnClickListener decreaseListener = new GoodsDecrementListener(
			this);
	private View.OnFocusChangeListener focusListener = new GoodsFocusListener(
			this);
	private TextWatcher textWatcher = new GoodsQuantityWatcher(this);
	private Context context;

	int orderMax;
	int remain;
	private int userMin;
	private int userMax;
	private int mobileMax;
	private int totalRemain;

	public GoodsView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
	}

	public GoodsView(Context pContext) {
		super(pContext);
		this.context = pContext;
	}

	/**
	 * Linear search by id; the first match wins, and an unknown id or an empty list gives 0.
	 */
	private int getLastBuyQuantity(int id) {
		if (this.lastBuyList.size() != 0) {
			Iterator<GoodsQuantity> iterator = this.lastBuyList.iterator();
			while (iterator.hasNext()) {
				GoodsQuantity quantity = iterator.next();
				if (quantity.getId() == id)
					return quantity.getQuantity();
			}
		}
		return 0;
	}

	private void showToast(String message) {
		DialogUtils.showToast(this.context, message, false);
	}

	// Shows a hint and returns false when one more item at index would exceed a limit.
	boolean checkIncrease(int index) {
		boolean result;
		if ((this.remain != -1) && (this.totalNum + 1 > this.remain)) {
			showToast("最多只能购买" + String.valueOf(this.remain) + "件");
			result = false;
		} else if ((this.orderMax != -1) && (this.totalNum + 1 > this.orderMax)) {
			showToast("每单最多购买" + String.valueOf(this.orderMax) + "件");
			result = false;
		} else {
			// From here the local remain shadows the field and is this item's own limit, e.g. item
			// remain 3 with num 3 is refused.
			GoodsBuyInfo buy = this.goodsList.get(index);
			int remain = buy.getRemain();
			int num = buy.getNum();
			if ((remain != -1) && (++num > remain)) {
				showToast("只剩下" + String.valueOf(remain) + "件");
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	// Shows a hint and returns false when changing the count at index by delta breaks a limit.
	boolean checkChange(int index, int delta) {
		boolean result;
		if ((this.remain != -1) && (this.totalNum + delta > this.remain)) {
			showToast("最多只能购买" + String.valueOf(this.remain) + "件");
			result = false;
		} else if ((this.orderMax != -1) && (this.totalNum + delta > this.orderMax)) {
			showToast("每单最多购买" + String.valueOf(this.orderMax) + "件");
			result = false;
		} else {
			GoodsBuyInfo buy = this.goodsList.get(index);
			int remain = buy.getRemain();
			int num = buy.getNum();
			if ((remain != -1) && (num + delta > remain)) {
				showToast("只剩下" + String.valueOf(remain) + "件");
				result = false;
			} else if ((num + delta >= 0) && (this.totalNum + delta >= 0)) {
				result = true;
			} else {
				showToast("请输入正确的购买数量");
				result = false;
			}
		}
		return result;
	}

	// Shows a hint and returns false when the count at index cannot go lower.
	boolean checkDecrease(int index) {
		boolean result;
		// Only the item's own count is checked; the total and the overall limits cannot block a
		// decrease.
		if (this.goodsList.get(index).getNum() - 1 < 0) {
			showToast("请输入正确的购买数量");
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * The field itself is returned, so callers see and change the live list.
	 */
	public final List<GoodsBuyInfo> getGoodsList() {
		return this.goodsList;
	}

	public final void setGoods(GoodsList pGoods) {
		// Vertical layout. Rows are appended, and earlier rows, goodsList and totalNum are kept,
		// so a second call adds to them.
		setOrientation(1);
		int max = pGoods.getGoodsNum();
		for (int i = 0; i < max; i++) {
			GoodsItem oItem = pGoods.getGoodsItem(i);
			View goodsItem = LayoutInflater.from(this.context).inflate(
					R.layout.goods_item_edit, null);
			TextView goodsTitle = (TextView) goodsItem
					.findViewById(R.id.goods_title);
			TextView goodsDesc = (TextView) goodsItem
					.findViewById(R.id.goods_des);
			TextView goodsHint = (TextView) goodsItem
					.findViewById(R.id.goods_hint);
			ImageView increaseView = (ImageView) goodsItem
					.findViewById(R.id.increase_goods_num);
			ImageView decrementView = (ImageView) goodsItem
					.findViewById(R.id.decrease_goods_num);
			EditText numberText = (EditText) goodsItem
					.findViewById(R.id.goods_num);
			// itemHolders.size() before the add is this row's index.
			increaseView.setTag(Integer.valueOf(this.itemHolders.size()));
			decrementView.setTag(Integer.valueOf(this.itemHolders.size()));
			numberText.setTag(Integer.valueOf(this.itemHolders.size()));
			GoodsViewHolder itemHolder = new GoodsViewHolder(this);
			itemHolder.imageView = increaseView;
			itemHolder.arrowView = decrementView;
			itemHolder.numEditText = numberText;
			this.itemHolders.add(itemHolder);
			GoodsBuyInfo mGoods = new GoodsBuyInfo();
			mGoods.setId(oItem.getId());
			mGoods.setName(oItem.getType());
			int maxNumber = oItem.getMaxNumber();
			// A positive maxNumber gives the item remain maxNumber minus curNumber, with a hint
			// when under 100, e.g. 50 and 45 give 5; otherwise -1 marks the item unlimited.
			if (maxNumber > 0) {
				int mRemain = maxNumber - oItem.getCurNumber();
				mGoods.setRemain(mRemain);
				if (mRemain < 100) {
					goodsHint.setText(String.valueOf("还剩") + mRemain + "件");
				}
			} else {
				mGoods.setRemain(-1);
			}
			int lastBuy = getLastBuyQuantity(oItem.getId());
			int mRemain = mGoods.getRemain();

			// A prefill above a known item remain is cut to it, e.g. remain 2 and last buy 5
			// prefill 2.
			if ((mRemain >= 0) && (mRemain < lastBuy)) {
				if (mRemain >= lastBuy) {
					lastBuy = 0;
				} else {
					lastBuy = mRemain;
				}
			}
			mGoods.setNum(lastBuy);
			this.totalNum = (lastBuy + this.totalNum);
			numberText.setText(String.valueOf(lastBuy));
			this.goodsList.add(mGoods);
			// A sold-out item gets a hint and its edit field disabled; its buttons are left to
			// setChangeEnabled.
			if ((maxNumber > 0) && (maxNumber == oItem.getCurNumber())) {
				goodsHint.setText("已卖完");
				numberText.setEnabled(false);
			}
			goodsTitle.setText(oItem.getType());
			String desc = oItem.getDesc();
			if (!TextUtils.isEmpty(desc)) {
				goodsDesc.setText(desc);
				goodsDesc.setVisibility(View.VISIBLE);
			}

			increaseView.setOnClickListener(increaseListener);
			decrementView.setOnClickListener(decreaseListener);
			// Listeners are attached after setText, so the prefill does not trigger the watcher.
			numberText.addTextChangedListener(textWatcher);
			numberText.setOnFocusChangeListener(focusListener);
			addView(goodsItem);

		}

		this.setChangeEnabled();

		// Reports the prefilled total once, after all rows are built.
		if (this.buySumListener != null)
			this.buySumListener.onNumChanged(this.totalNum);

	}

	/**
	 * Recomputes every row's buttons from the current counts; the limit setters do not call it.
	 */
	public void setChangeEnabled() {
		int size = this.itemHolders.size();
		for (int i = 0; i < size; i++) {
			boolean buyEnabled;
			GoodsViewHolder holder = this.itemHolders.get(i);
			// Plus is off when the total reaches remain or orderMax, or when this item's num
			// reaches its own remain; minus is off at zero.
			if (this.totalNum == this.remain)
				buyEnabled = false;
			else if ((this.orderMax != -1) && (this.totalNum == this.orderMax)) {
				buyEnabled = false;
			} else {
				GoodsBuyInfo buy = this.goodsList.get(i);
				int remain = buy.getRemain();
				int num = buy.getNum();
				if ((remain != -1) && (remain == num)) {
					buyEnabled = false;
				} else {
					buyEnabled = true;
				}
			}
			if (buyEnabled) {
				holder.imageView.setEnabled(true);
			} else {
				holder.imageView.setEnabled(false);
			}

			if (this.goodsList.get(i).getNum() == 0)
				holder.arrowView.setEnabled(false);
			else
				holder.arrowView.setEnabled(true);

		}
	}

	public void setGoodsLastBuy(List<GoodsQuantity> pLastBuy) {
		this.lastBuyList = pLastBuy;
	}

	public void setMobileMax(int pMobileMax) {
		mobileMax = pMobileMax;
	}

	public void setOnBuySumChangedListener(OnNumChangedListener buySumListener) {
		this.buySumListener = buySumListener;
	}

	public void setOrderMax(int pOrderMax) {
		orderMax = pOrderMax;
	}

	public void setRemain(int pRemain) {
		remain = pRemain;
	}

	public void setTotalRemain(int pRemain) {
		totalRemain = pRemain;
	}

	public void setUserMax(int pUserMax) {
		userMax = pUserMax;
	}

	public void setUserMin(int pUserMin) {
		userMin = pUserMin;
	}
}
