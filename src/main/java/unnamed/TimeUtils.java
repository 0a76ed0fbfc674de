/*
 * Static date and time helpers on the default Calendar: unpadded and dotted date strings, local
 * start-of-day values, a countdown split into days, hours, minutes and seconds, and a relative
 * label for today, yesterday or an older date. formatDate, startOfDayMillis, isToday and
 * splitRemaining take milliseconds, while formatRelativeTime, formatRemaining and formatDotDate
 * take seconds.
 */
package unnamed;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-M-d");
	private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
			"yyyy-M-d HH:mm");

	private static String padTwoDigits(int number) {
		// Pads single digits only: 7 gives "07", 12 stays "12".
		return number < 10 ? "0" + number : number + "";
	}

	public static String formatDate(long timeStamp) {
		Calendar calendars = Calendar.getInstance();
		calendars.setTimeInMillis(timeStamp);
		int year  = calendars.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding one gives 1 to 12; month and day are not padded.
		int month = calendars.get(Calendar.MONTH) % 12 + 1;
		int day   = calendars.get(Calendar.DATE);
		StringBuilder sb = new StringBuilder();
		sb.append(year).append("-").append(month).append("-").append(day);
		return sb.toString();
	}

	public static Calendar todayCalendar() {
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		// clear() zeroes the time fields, so after set the calendar holds local midnight of the
		// current day.
		calendar.clear();
		calendar.set(year, month, day);
		return calendar;
	}

	public static long[] splitRemaining(Long future) {
		long now = System.currentTimeMillis();
		// A past moment returns null; otherwise the gap is split by successive division and
		// remainder, e.g. 90061000 ms gives 1 day, 1 hour, 1 minute, 1 second, with leftover
		// milliseconds dropped.
		if (future < now) {
			return null;
		}
		long[] f = new long[4];
		long d = 24 * 3600 * 1000;
		long h = 3600 * 1000;
		long m = 60 * 1000;
		long s = 1 * 1000;
		long lack = future - now;
		f[0] = lack / d;
		lack = lack % d;
		f[1] = lack / h;
		lack = lack % h;
		f[2] = lack / m;
		lack = lack % m;
		f[3] = lack / s;
		return f;

	}

	public static boolean isToday(long timeStamp) {
		return DateUtils.isToday(timeStamp);
	}

	public static long currentSeconds() {
		return System.currentTimeMillis() / 1000;
	}

	public static long startOfDayMillis(long timeStamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeStamp);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		calendar.clear();
		calendar.set(year, month, day);
		return calendar.getTimeInMillis();
	}

	public static String formatRelativeTime(long timeStamp) {
		if (timeStamp == 0) {
			return "上次没有更新";
		}
		// Input is seconds and 0 means never updated; the value is turned into milliseconds and
		// compared with today's and yesterday's local midnight, so any later time, even in the
		// future, reads as today.
		timeStamp *= 1000;
		long todayStart = todayCalendar().getTimeInMillis();
		long yesterdayStart = todayStart - 24 * 3600 * 1000;
		StringBuilder sb = new StringBuilder();
		Calendar  calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeStamp);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min  = calendar.get(Calendar.MINUTE);
		if (timeStamp >= todayStart) {
			sb.append("今天").append(padTwoDigits(hour)).append(":")
					.append(padTwoDigits(min));
		} else if (timeStamp >= yesterdayStart) {
			sb.append("昨天").append(padTwoDigits(hour)).append(":")
					.append(padTwoDigits(min));
		} else {
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) % 12 + 1;
			int day = calendar.get(Calendar.DATE);
			sb.append(year).append("-").append(month).append("-").append(day)
					.append(" ").append(padTwoDigits(hour)).append(":")
					.append(padTwoDigits(min));
		}
		return sb.toString();
	}

	public static String[] formatRemaining(long seconds) {
		long[] times = splitRemaining(seconds * 1000);
		if (times == null) {
			return null;
		}
		String[] f = new String[4];
		long d = times[0];
		long h = times[1];
		long m = times[2];
		long s = times[3];
		// With at least a day left the seconds are dropped, otherwise the days are; the fourth
		// element is always null.
		if (d > 0) {
			f[0] = d + "天";
			f[1] = h + "时";
			f[2] = m + "分";
		} else {
			f[0] = h + "时";
			f[1] = m + "分";
			f[2] = s + "秒";
		}
		return f;
	}

	public static String formatDotDate(long timeStamp) {
		StringBuilder sb = new StringBuilder();
		Calendar calendar = Calendar.getInstance();
		// Seconds are converted to milliseconds; month and day are zero-padded and joined by dots.
		calendar.setTimeInMillis(timeStamp * 1000);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) % 12 + 1;
		int day = calendar.get(Calendar.DATE);
		sb.append(year).append(".").append(padTwoDigits(month)).append(".")
				.append(padTwoDigits(day));
		return sb.toString();
	}

}
