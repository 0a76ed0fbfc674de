/*
 * Static string helpers: fixed two-decimal and trimmed-precision number formatting, splitting a
 * string into separated groups, and detecting CJK or related punctuation characters.
 */
package unnamed;

import java.lang.Character.UnicodeBlock;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class StringFormatter {

	public static String formatTwoDecimals(double value) {
		// Always two decimals: 3.456 gives "3.46" and 2 gives "2.00".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		return decimalFormat.format(value);
	}

	public static String formatDecimal(double value, int precision) {
		// Rounds half-up to precision places, then strips trailing zeros: 3.50 gives "3.5" and 2.00 gives
		// "2". new BigDecimal(double) keeps the exact binary value, so 1.005 at precision 2 gives "1".
		return value == 0 ? "0" : new BigDecimal(value).setScale(precision,
				BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
	}

	public static String insertSeparators(String cardNo, String separator, int partitionLen) {
		if ("".equals(cardNo))
			return "";
		if ("".equals(separator))
			separator = " ";

		partitionLen = 4;
		StringBuffer ret = new StringBuffer();

		int len = cardNo.length();
		// The group count rounds up and the last group takes whatever is left: "1234567890" in
		// groups of four gives "1234 5678 90".
		int cardNo_count = len % partitionLen > 0 ?
				len / partitionLen + 1 : len / partitionLen;

		for (int i = 0; i < cardNo_count; i++) {
			if (i == (cardNo_count - 1))
				ret.append(cardNo.substring(i * partitionLen)); // 截取
			else {
				ret.append(cardNo.substring(i * partitionLen, i * partitionLen
						+ partitionLen)); // 截取
				ret.append(separator);
			}
		}
		return ret.toString();
	}

	public static boolean isChinese(String cs) {
		char[] chars = cs.toCharArray();
		boolean isGB2312 = false;
		for (int i = 0; i < chars.length; i++) {
			char ch = chars[i];
			UnicodeBlock ub = UnicodeBlock.of(ch);
			// Any single character in these blocks makes the result true, including general and
			// fullwidth punctuation, so an em dash alone counts; an empty string gives false.
			if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| ub == UnicodeBlock.GENERAL_PUNCTUATION
					|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
					|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
				isGB2312 = true;
				break;
			}
		}
		return isGB2312;

	}
}
