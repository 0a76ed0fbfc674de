/*
 * Shared SimpleDateFormat patterns using the default locale and time zone, plus two helpers that
 * format epoch milliseconds with them.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormats {
	public static final SimpleDateFormat DATE_TIME_MINUTE = new SimpleDateFormat("yyyy-M-d");
	public static final SimpleDateFormat DATE_MINUTE_SHORT = new SimpleDateFormat("yyyy-M-d HH:mm");
	public static final SimpleDateFormat DATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat TIME_MINUTE = new SimpleDateFormat("HH:mm");
	public static final SimpleDateFormat MONTH_DAY_TIME = new SimpleDateFormat("MM-dd HH:mm");
	public static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd");

	public static String formatDateTime(long time) {
		return DATE_TIME.format(new Date(time));
	}

	public static String formatDate(long time) {
		// Uses the unpadded yyyy-M-d pattern, so month 3 and day 5 print as 3-5 after the year.
		// formatDateTime pads these to 03-05 and appends HH:mm.
		return DATE_TIME_MINUTE.format(new Date(time));
	}
}
