/*
 * Renders tip text as a bulleted column. Each non-blank line becomes a horizontal row holding a
 * bullet view and a text view in the same style.
 */
package com.sankuai.meituanhd.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppUtils;

/**
 * 贴士界面
 */
public class TipsView extends LinearLayout {

    public TipsView(Context context, AttributeSet as) {
        super(context, as);
    }

    private TextView createTextView(String content) {
        TextView textView = new TextView(getContext());
        textView.setText(content);
        textView.setTextSize(18);
        textView.setTextColor(0xff666666);
        AppUtils.applyStyle(textView);
        textView.setLinkTextColor(0xff1893bb);

        return textView;
    }

    /**
     * Appends rows without clearing the old ones, so calling this twice shows both texts.
     */
    public void setContent(String content) {
        // Carriage returns are dropped so that \n and \r\n line endings split alike. Lines of only
        // whitespace are skipped, so a\r\n\r\nb yields two rows.
        String[] words = content.replace("\r", "").split("\n");
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.bottomMargin = 8;

        for (String word : words) {
            if (TextUtils.isEmpty(word.trim())) {
                continue;
            }

            LinearLayout wrapper = new LinearLayout(getContext());
            wrapper.setOrientation(HORIZONTAL);
            this.addView(wrapper, new LayoutParams(-2, -2));

            TextView dotView = createTextView("•  ");
            TextView tipView = createTextView(word);
            wrapper.addView(dotView, tipParams);
            wrapper.addView(tipView, tipParams);
        }
    }
}
