/*
 * Shows feedback items in reverse list order: position 0 maps to the last element. Each row is
 * inflated from a left layout for "Reply" items, a right layout for "Feedback" items, or a hidden
 * left layout otherwise. It is then filled with URL-decoded content and a formatted creation time.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituanhd.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public final class FeedbackListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	List<FeedbackItem> items;

	public FeedbackListAdapter(Context context, List<FeedbackItem> feedbackItems) {
		inflater = LayoutInflater.from(context);
		items = feedbackItems;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	// 倒序显示
	@Override
	public Object getItem(int position) {
		// Example: with 5 items, position 0 returns index 4 and position 4 returns index 0.
		return items.get(getCount() - position - 1);
	}

	@Override
	public long getItemId(int position) {
		return getCount() - position - 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedbackViewHolder holder = new FeedbackViewHolder();
		FeedbackItem feedbackItem = (FeedbackItem) getItem(position);
		View layout;

		// A recycled convertView is not reused; the else branch calls getView again with null, so
		// every call inflates a new layout.
		if (convertView == null) {
			
			// Reply rows show the decoded sender name as the title; a decoding failure leaves the
			// layout's default title.
			if (TextUtils.equals(feedbackItem.getType(), "Reply")) {
				layout = inflater.inflate(R.layout.feedback_popup_left, null);
				holder.titleView = (TextView) layout.findViewById(R.id.feedback_title);
				try {
					holder.titleView.setText(URLDecoder.decode(feedbackItem.getName(), "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (TextUtils.equals(feedbackItem.getType(), "Feedback")) {
				layout = inflater.inflate(R.layout.feedback_popup_right, null);
				holder.titleView = (TextView) layout.findViewById(R.id.feedback_title);
				holder.titleView.setText(R.string.feedback_me);
			} else {
				layout = inflater.inflate(R.layout.feedback_popup_left, null);
				// Unknown types get an invisible row, but its content and time are still set
				// below.
				layout.setVisibility(View.GONE);
			}
			
			holder.timeView = (TextView) layout.findViewById(R.id.feedback_time);
			holder.contentView = (TextView) layout.findViewById(R.id.feedback_content);
			try {
				holder.contentView.setText(URLDecoder.decode(feedbackItem.getContent(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// getCreateTime is in seconds; multiplying by 1000L in long arithmetic gives
			// milliseconds without int overflow, so 1500000000 becomes 1500000000000.
			holder.timeView.setText(DateFormats.formatDateTime(feedbackItem.getCreateTime() * 1000L));
		} else {
			layout = getView(position, null, parent);
		}
		return layout;
	}
}
