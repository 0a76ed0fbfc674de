/*
 * Click handler for MoreFragment's alarm row; each click opens the fragment's alarm time picker
 * dialog.
 */
package com.sankuai.meituanhd.more.fragment;

import android.view.View;

final class AlarmTimeClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    AlarmTimeClickListener(MoreFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View view) {
        fragment.showAlarmTimePicker();
    }
}
