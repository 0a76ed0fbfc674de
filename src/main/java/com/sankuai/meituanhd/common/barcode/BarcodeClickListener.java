package com.sankuai.meituanhd.common.barcode;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.sankuai.meituanhd.myorder.bean.CouponBean;

/**
 * A tap on a coupon row shows its code as a Code 128 barcode, four fifths of the screen wide.
 */
public final class BarcodeClickListener implements AdapterView.OnItemClickListener {

	private final Activity activity;

	public BarcodeClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof CouponBean) {
			MeituanBarcodeView barcode = new MeituanBarcodeView(activity);
			barcode.setDm(activity.getResources().getDisplayMetrics());
			barcode.setBarcode(((CouponBean) item).getCode());
			Dialog dialog = new Dialog(activity);
			dialog.setContentView(barcode);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}
}
