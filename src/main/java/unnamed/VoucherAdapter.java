/*
 * Adapter over a replaceable voucher list. It inflates the layout resource the caller chooses and
 * fills its value, code and end_time views, so that layout must contain those three ids. Row ids
 * are positions.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituanhd.R;

import java.util.List;

/**
 * One row per voucher: its value, code and last day.
 */
public final class VoucherAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Voucher> vouchers;
	private int layoutRes;

	/** The byte argument is ignored. */
	public VoucherAdapter(FragmentActivity activity, List<Voucher> vouchers, int layoutRes, byte b) {
		this.inflater = LayoutInflater.from(activity);
		this.vouchers = vouchers;
		this.layoutRes = layoutRes;
	}

	public final List<Voucher> getVouchers() {
		return vouchers;
	}

	/**
	 * Replaces the list reference and redraws the rows; the caller's list is used directly, not
	 * copied.
	 */
	public final void setVouchers(List<Voucher> vouchers) {
		this.vouchers = vouchers;
		notifyDataSetChanged();
	}

	public final Voucher getVoucher(int position) {
		return vouchers.get(position);
	}

	@Override
	public int getCount() {
		return vouchers.size();
	}

	@Override
	public Object getItem(int position) {
		return getVoucher(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is, since every row is inflated from the same layoutRes.
		View view = convertView != null ? convertView : inflater.inflate(layoutRes, parent, false);
		// The value goes through StringFormatter.formatTwoDecimals, and the end time is treated as
		// seconds and scaled to milliseconds, e.g. 1700000000 becomes 1700000000000 before
		// DateFormats formats it.
		Voucher voucher = getVoucher(position);
		((TextView) view.findViewById(R.id.value)).setText(StringFormatter.formatTwoDecimals(voucher.getValue()));
		((TextView) view.findViewById(R.id.code)).setText(voucher.getCode());
		((TextView) view.findViewById(R.id.end_time)).setText(DateFormats.formatDate(voucher.getEndTime() * 1000L));
		return view;
	}
}
