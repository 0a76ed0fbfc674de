/*
 * Dialog showing a lottery result built from its arguments. When a "no" entry exists, it shows a
 * congratulation and that number. Otherwise it lists the "info" items and shows a hint built from
 * their count. onCreate caches the arguments that onCreateView reads, and onActivityCreated wires
 * the back controls and key listener once the injected views and the dialog exist.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseDialogFragment;
import com.sankuai.meituanhd.pay.bean.LotteryInfoItem;

import java.util.ArrayList;

import roboguice.inject.InjectView;

import unnamed.LotteryAdapter;

public class LotteryFragment extends BaseDialogFragment {

	@InjectView(R.id.backto_deallist)
	private Button backToDealButton;

	@InjectView(R.id.back)
	private ImageView backButton;

	private Button checkButton;
	private TextView titleView;
	private TextView hintView;
	private TextView numberView;
	private LinearLayout infoLayout;

	private Bundle arguments;

	private LotteryAdapter adapter = null;

	private boolean hasLottery = false;
	private String lotteryNo = "";

	private ArrayList<LotteryInfoItem> infoItems = null;

	public static LotteryFragment newInstance(Bundle bundle) {
		LotteryFragment fragment = new LotteryFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Adds a title row, then one row per item taken from the adapter's getView, straight into the
	 * LinearLayout; a null list adds nothing.
	 */
	private void addInfoItems(LayoutInflater inflater) {
		if (infoItems != null) {

			View lottertyTitleView = inflater.inflate(R.layout.lottery_item_title, null);
			infoLayout.addView(lottertyTitleView);

			adapter = new LotteryAdapter(getActivity().getApplicationContext(), infoItems);

			int size = infoItems.size();
			for (int i = 0; i < size; i++) {
				View v = adapter.getView(i);
				infoLayout.addView(v);
			}
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		backButton.setOnClickListener(new LotteryCloseClickListener(this));
		backToDealButton.setOnClickListener(new BackToDealListClickListener(this, (byte) 0));

		getDialog().setOnKeyListener(new LotteryKeyListener(this));
		// Touches outside the dialog do not dismiss it, which leaves the back buttons and the key
		// listener as the ways out.
		getDialog().setCanceledOnTouchOutside(false);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		arguments = getArguments();
		// No title area; theme 0 keeps the default theme for that style.
		setStyle(STYLE_NO_TITLE, 0);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View inflate = inflater.inflate(R.layout.lottery, container, false);

		checkButton = (Button) inflate.findViewById(R.id.check_lottery);

		titleView = (TextView) inflate.findViewById(R.id.lottery_title);
		hintView = (TextView) inflate.findViewById(R.id.lottery_hint);
		numberView = (TextView) inflate.findViewById(R.id.lottery_no);
		infoLayout= (LinearLayout) inflate.findViewById(R.id.info);

		// The presence of "no", not its value, picks the branch.
		hasLottery = arguments.containsKey("no");

		checkButton.setOnClickListener(new LotteryOrderClickListener(this));

		if (hasLottery) {
			lotteryNo = arguments.getString("no");
			titleView.setText(R.string.lottery_congratulations);
			hintView.setVisibility(View.GONE);
			// The number is shown in blue through an HTML font tag after a fixed label.
			numberView.setText(Html.fromHtml("抽奖号：<font color=#0000ff>" + lotteryNo + "</font>"));
		} else {
			infoItems = (ArrayList<LotteryInfoItem>) arguments.get("info");
			addInfoItems(inflater);
			StringBuilder textHint = new StringBuilder();

			// A single item gives a fixed notice that one phone number may enter the draw once;
			// otherwise the hint states the count, e.g. 3 items reports that 3 lottery numbers
			// were received.
			int size = infoItems.size();
			if (size == 1) {
				textHint.append("一个手机号码只能抽奖一次");
			} else {
				textHint.append("您已获得");
				textHint.append(size);
				textHint.append("个抽奖号");
			}

			hintView.setText(textHint.toString());
		}

		return inflate;
	}
}
