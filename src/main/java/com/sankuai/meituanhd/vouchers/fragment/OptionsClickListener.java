/*
 * Carries out the long-press menu choice for one voucher by matching the chosen label. Copying
 * puts a formatted description on the clipboard. Deleting asks VoucherService to remove the code,
 * and DeleteCallback handles the reply.
 */
package com.sankuai.meituanhd.vouchers.fragment;

import android.content.Context;
import android.content.DialogInterface;

import com.sankuai.meituanhd.R;

import unnamed.AndroidUtils;
import unnamed.DateFormats;
import unnamed.StringFormatter;
import unnamed.Voucher;

final class OptionsClickListener implements DialogInterface.OnClickListener {

	final ListFragment fragment;
	final String[] items;
	final Voucher voucher;

	OptionsClickListener(ListFragment fragment, String[] items, Voucher voucher) {
		this.fragment = fragment;
		this.items = items;
		this.voucher = voucher;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// The choice is matched by label, so these strings must stay identical to the ones
			// built in LongClickListener.
			String  item = items[which];
			if (item.equals("复制文本")) {
				// The end time is in seconds and is converted to milliseconds for formatting.
				String startDate = DateFormats.formatDate(voucher.getEndTime() * 1000L);
				String price = StringFormatter.formatTwoDecimals(voucher.getValue());
				String limit = "";
				// Platform limits 1, 2 and 3 each add a comma and the matching restriction text,
				// and any other value adds nothing.
				switch (voucher.getPlatformLimit()) {
					case 1:
						limit = ","
								+ fragment.getString(R.string.voucher_only_app);
						break;
					case 2:
						limit = ","
								+ fragment.getString(R.string.voucher_only_wap);
						break;
					case 3:
						limit = ","
								+ fragment.getString(R.string.voucher_only_phone);
						break;
					default:
						break;
				}

				String copyContent = fragment.getString(R.string.voucher_copy_content,
						price, voucher.getCode(), 
						startDate,
						voucher.getMinMoney(), voucher.getType(), limit);
				AndroidUtils.copyToClipboard((Context) fragment.getActivity(),
						(CharSequence) copyContent);
			}else if(item.equals("删除该代金券")){
				fragment.mService.deleteVoucher(voucher.getCode());				
			}

		} catch (Exception e) {
			// Errors are printed, so a failed copy or delete does not crash the dialog.
			e.printStackTrace();
		}
	}

}
