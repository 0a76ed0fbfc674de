/*
 * Static Android helpers: rounded dp/px conversion by screen density, an intent for the system
 * wireless settings screen, UTF-8 reading of an asset, splitting text into lines that fit a pixel
 * width as measured by a Paint, and clipboard copying. No state is kept between calls.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.ClipboardManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

public final class AndroidUtils   {

	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 11 dp at
		// density 1.5 gives 16.5 + 0.5, so 17.
		return (int) (dp * scale + 0.5f);
	}

	public static int pxToDp(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	public static Intent wifiSettingsIntent() {
		Intent intent = new Intent("/");
		ComponentName cm0 = new ComponentName("com.android.settings",
				"com.android.settings.WirelessSettings");
		intent.setComponent(cm0);
		intent.setAction("android.intent.action.VIEW");
		return intent;
	}

	public static String readAssetText(Context context, String assertName) {
		String res = "";
		try {
			InputStream in = context.getResources().getAssets().open(assertName);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				IoUtils2.copyStream(in, out);
				res = EncodingUtils.getString(out.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure is only printed, so callers get an empty string instead of an exception.
		return res;
	}

	public static ArrayList<String> wrapText(Paint paint, float layoutWidth,
			String specifiedTxt) {
		ArrayList<String> lines = new ArrayList<String>();
		int startPos = 0;
		final int lenght = specifiedTxt.length();
		float[] widths = new float[] { 0 };
		while (startPos < lenght) {
			// breakText returns how many characters from startPos fit within layoutWidth.
			int charCount = paint.breakText(specifiedTxt, startPos, lenght, true,
					layoutWidth, widths);
			String lineText = specifiedTxt.substring(startPos, startPos + charCount);
			int pos = lineText.indexOf('\n');
			// A newline in the fitted chunk ends the line there and is skipped, not kept: "ab\ncd"
			// on a wide layout gives "ab", then "cd".
			if (pos >= 0) {
				lines.add(specifiedTxt.substring(startPos, startPos + pos));
				startPos += pos + 1;
			} else {
				lines.add(specifiedTxt.substring(startPos, startPos + charCount));
				startPos += charCount;
			}
		}

		// A lone fullwidth closing parenthesis on the last line is merged onto the line before it,
		// which can then be wider than layoutWidth.
		if (lines.size() > 1) {
			String lastLine = lines.get(lines.size() - 1);
			if ("）".equals(lastLine)) {
				lines.remove(lines.size() - 1);
				String lastBut = lines.remove(lines.size() - 1);
				lines.add(lastBut + lastLine);
			}
		}
		return lines;
	}

	public static void copyToClipboard(Context context, CharSequence text) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text);
	}
}
