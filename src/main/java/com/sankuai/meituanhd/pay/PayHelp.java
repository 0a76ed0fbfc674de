/*
 * Dialog-styled activity that shows PayHelpFragment, passing it the int extra from (or -1). It
 * sizes the window to the orientation: portrait uses a fixed 780 dp height, and landscape fills
 * the available height. The size is set once in onCreate and again whenever onConfigurationUpdated
 * reports an orientation change.
 */
package com.sankuai.meituanhd.pay;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseActivity;
import com.sankuai.meituanhd.pay.fragment.PayHelpFragment;

import unnamed.AndroidUtils;

public class PayHelp extends BaseActivity {

	@Override
	protected final void onConfigurationUpdated(Configuration oldConfig, Configuration newConfig) {
		super.onConfigurationUpdated(oldConfig, newConfig);

		// Only an orientation change resizes the window; other configuration changes keep the
		// current size. Width stays WRAP_CONTENT in both cases.
		if (oldConfig.orientation != newConfig.orientation) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.height = WindowManager.LayoutParams.MATCH_PARENT;
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				getWindow().setAttributes(params);
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				// 780 dp is converted to pixels for this device's density before being set as the
				// height.
				params.height = AndroidUtils.dpToPx(getApplicationContext(), 780.0F);
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				getWindow().setAttributes(params);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_container);
		DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
		// Portrait is judged from the screen pixels; a square or landscape screen keeps the window
		// size from the layout and theme.
		if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.height = AndroidUtils.dpToPx(getApplicationContext(), 780.0F);
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(params);
		}
		// -1 is passed through when the caller gave no from extra.
		int from = getIntent().getIntExtra("from", -1);
		PayHelpFragment helpFragment = PayHelpFragment.newInstance(from);
		// Added only on a fresh start, so a recreated activity keeps the restored fragment instead
		// of adding a second one.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.item_detail_container, helpFragment).commit();
	}

}
