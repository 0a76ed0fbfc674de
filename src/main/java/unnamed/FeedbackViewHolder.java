/*
 * Holds one feedback row's title, time and content views.
 */
package unnamed;

import android.widget.TextView;

public final class FeedbackViewHolder {
	public TextView titleView;
	public TextView timeView;
	public TextView contentView;
}
