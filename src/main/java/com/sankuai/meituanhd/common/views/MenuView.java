/*
 * Builds a vertical list of rows from a MenuItemContainer, replacing its children each time the
 * menu is set. Each separator item becomes a one-pixel grey line. Each other item becomes a
 * horizontal row of four text cells.
 */
package com.sankuai.meituanhd.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.MenuItem2;
import unnamed.MenuItemContainer;

/**
 * 套餐菜单界面: one row per menu item (content, specification, price, count), a line between groups.
 */
public class MenuView extends LinearLayout {

    public MenuView(Context context, AttributeSet as) {
        super(context, as);
        setOrientation(VERTICAL);
    }

    private TextView createTextView(String content, float weight) {
        TextView textView = new TextView(getContext());
        textView.setText(content);
        textView.setTextSize(16);
        textView.setTextColor(0xff666666);
        // Zero width plus a weight makes the cells share the row at 3:2:1:1; for example, a
        // 700-pixel row gives 300, 200, 100 and 100 pixels.
        textView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    public void setMenu(MenuItemContainer menu) {
        // Clearing first lets setMenu be called again without stacking old rows.
        removeAllViews();
        for (MenuItem2 item : menu.getMenuItems()) {
            if (item.isSep()) {
                View line = new View(getContext());
                line.setBackgroundColor(0xffdddddd);
                addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.addView(createTextView(item.getContent(), 3));
            row.addView(createTextView(item.getSpecification(), 2));
            row.addView(createTextView(item.getPrice(), 1));
            row.addView(createTextView(item.getTotal(), 1));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
