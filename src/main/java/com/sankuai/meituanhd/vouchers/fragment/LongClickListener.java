/*
 * A long press on a voucher opens a dialog that offers to copy its text or delete it, and
 * OptionsClickListener handles the chosen label.
 */
package com.sankuai.meituanhd.vouchers.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import unnamed.Voucher;

final class LongClickListener implements AdapterView.OnItemLongClickListener {

	final ListFragment fragment;

	LongClickListener(ListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		// List positions count header views, so for example position 3 with one header maps to
		// adapter item 2.
		int headers = fragment.listView.getHeaderViewsCount();
		Voucher voucher = fragment.adapter.getVoucher(position - headers);
		String[] items = { "复制文本","删除该代金券" };
		fragment.optionsDialog = new AlertDialog.Builder(fragment.getActivity()).setTitle("请选择")
				.setItems(items, new OptionsClickListener(fragment, items, voucher))
				.create();
		fragment.optionsDialog.setCanceledOnTouchOutside(true);
		fragment.optionsDialog.show();
		// Returning true consumes the long press, so no ordinary item click follows.
		return true;
	}

}
