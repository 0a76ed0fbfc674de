/*
 * A quantity picker for one item, with plus and minus buttons around an editable count held in
 * buyNum. setup must run first: it inflates the layout, finds the buttons, sets the starting count
 * and wires the listeners. Before that, updateButtons would hit null buttons. The check methods
 * show a toast and return false when a change would pass remain or orderMax (each -1 for no limit)
 * or fall below userMin. Set the change listener before setup to receive the starting count.
 */
package com.sankuai.meituanhd.common.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sankuai.meituanhd.R;

import unnamed.DialogUtils;
import unnamed.OnNumChangedListener;

public class GoodsNumCountView extends RelativeLayout {

	int orderMax;
	int remain;
	private int mobileMax;
	private int userMax;
	private int totalRemain;
	EditText numberEdit;
	int userMin;
	int buyNum = 1;
	OnNumChangedListener buyNumChangedListener;
	private View.OnClickListener increaseListener = new IncreaseClickListener(
			this);
	private View.OnClickListener decreaseListener = new DecreaseClickListener(
			this);
	private TextWatcher textWatcher = new NumberTextWatcher(this);
	private ImageView increaseButton;
	private ImageView decreaseButton;
	private Context context;

	public GoodsNumCountView(Context context) {
		super(context);
		this.context = context;
	}

	public GoodsNumCountView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}

	final void updateButtons() {
		boolean increaseEnabled = true;
		// Plus is disabled only when buyNum equals remain or orderMax exactly; minus is disabled
		// at or below userMin, e.g. buyNum 1 with userMin 1.
		if ((this.remain != -1) && (this.buyNum == this.remain)) {
			increaseEnabled = false;
		} else if ((this.orderMax != -1) && (this.buyNum == this.orderMax)) {
			increaseEnabled = false;
		}

		if (increaseEnabled) {
			this.increaseButton.setEnabled(true);
		} else {
			this.increaseButton.setEnabled(false);
		}
		boolean decreaseEnabled = true;
		if (buyNum <= userMin) {
			decreaseEnabled = false;
		}

		if (decreaseEnabled) {
			this.decreaseButton.setEnabled(true);
		} else {
			this.decreaseButton.setEnabled(false);
		}
	}

	private void showToast(String message) {
		DialogUtils.showToast(this.context, message, false);
	}

	/**
	 * True for empty text, text that does not parse, and zero: "abc" and "0" give true, "3" gives
	 * false.
	 */
	static boolean isEmptyNumber(Editable editable) {
		boolean result = true;
		if (!TextUtils.isEmpty(editable)) {
			int i = 0;
			try {
				i = Integer.valueOf(editable.toString()).intValue();
			} catch (Exception oException) {
				// text that is not a number counts as empty
			}
			if (i != 0)
				result = false;
		}
		return result;
	}

	// Shows a hint and returns false when one more item would exceed a limit.
	boolean checkIncrease() {
		boolean result = false;
		// remain is tested before orderMax, so when both would be exceeded only the remain hint
		// shows.
		if ((this.remain != -1) && (this.buyNum + 1 > this.remain)) {
			showToast("最多只能购买" + String.valueOf(this.remain) + "件");
		} else if ((this.orderMax != -1) && (this.buyNum + 1 > this.orderMax)) {
			showToast("每单最多购买" + String.valueOf(this.orderMax) + "件");
		} else {
			result = true;
		}
		return result;
	}

	// Shows a hint and returns false when changing the count by delta breaks a limit.
	boolean checkChange(int delta) {
		boolean result = false;
		if ((this.remain != -1) && (this.buyNum + delta > this.remain)) {
			showToast("最多只能购买" + String.valueOf(this.remain) + "件");
		} else if ((this.orderMax != -1) && (this.buyNum + delta > this.orderMax)) {
			showToast("每个订单最多只能购买" + String.valueOf(this.orderMax) + "件");
		} else if (this.buyNum + delta < this.userMin) {
			showToast("此单限制最少购买" + String.valueOf(this.userMin) + "件");
		} else {
			result = true;
		}
		return result;
	}

	// Shows a hint and returns false when one item less would go below the minimum.
	boolean checkDecrease() {
		boolean result;
		if (this.buyNum - 1 < this.userMin) {
			showToast("此单限制最少购买" + String.valueOf(this.userMin) + "件");
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	public final void setup(int remain, int mobileMax, int orderMax,
			int userMax, int totalRemain, int userMin, int count) {
		this.remain = remain;
		this.mobileMax = mobileMax;
		this.orderMax = orderMax;
		this.userMax = userMax;
		this.totalRemain = totalRemain;
		this.userMin = userMin;
		// Each call inflates another copy of the layout into this view.
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.goods_num_count, this, true);
		this.increaseButton = ((ImageView) view
				.findViewById(R.id.increase_goods_num));
		this.decreaseButton = ((ImageView) view
				.findViewById(R.id.decrease_goods_num));
		this.numberEdit = ((EditText) view.findViewById(R.id.goods_num));
		// A count of 0 becomes 1, and a count above a real remain is cut to it, e.g. remain 4 with
		// count 10 starts at 4.
		if (count != 0) {
			if ((remain != -1) && (remain < count)) {
				if (remain < count)
					count = remain;
				else
					count = 1;
			}
		} else {
			count = 1;
		}
		numberEdit.setText(String.valueOf(count));
		this.buyNum = count;
		this.increaseButton.setOnClickListener(this.increaseListener);
		this.decreaseButton.setOnClickListener(this.decreaseListener);
		// The watcher is added after the initial setText, so it does not see the starting value.
		this.numberEdit.addTextChangedListener(this.textWatcher);
		updateButtons();
		if (this.buyNumChangedListener != null)
			this.buyNumChangedListener.onNumChanged(this.buyNum);
	}

	/**
	 * The limit setters do not refresh the buttons; the buttons follow new limits only after
	 * updateButtons runs again.
	 */
	public void setMobileMax(int pMobileMax) {
		this.mobileMax = pMobileMax;
	}

	public void setOnBuyNumChangedListener(OnNumChangedListener pBuyNumChangedListener) {
		this.buyNumChangedListener = pBuyNumChangedListener;
	}

	public void setOrderMax(int pOrderMax) {
		this.orderMax = pOrderMax;
	}

	public void setRemain(int pRemain) {
		this.remain = pRemain;
	}

	public void setTotalRemain(int pTotalRemain) {
		this.totalRemain = pTotalRemain;
	}

	public void setUserMax(int pUserMax) {
		this.userMax = pUserMax;
	}

	public void setUserMin(int pUserMin) {
		this.userMin = pUserMin;
	}
}
