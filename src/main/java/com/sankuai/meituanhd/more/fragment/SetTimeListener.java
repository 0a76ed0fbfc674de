/*
 * Handles the time picked for the alarm. It stores the hour and minute in the fragment's
 * notification settings, shows them as text, reschedules the alarm, and logs the hour as the
 * tracking label.
 */
package com.sankuai.meituanhd.more.fragment;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.notify.NotificationScheduler;

final class SetTimeListener implements TimePickerDialog.OnTimeSetListener {

    final MoreFragment fragment;

    SetTimeListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSet(final TimePicker picker, final int hour, final int minute) {
        fragment.notificationSettings.setAlarmHour(hour);
        fragment.notificationSettings.setAlarmMinute(minute);

        // Only the minute is zero-padded: hour 9, minute 5 gives "9:05", while hour 14, minute 30
        // gives "14:30".
        fragment.alarmTimeText.setText(new StringBuilder().append(hour).append(":")
                .append(minute > 9 ? Integer.valueOf(minute) : (new StringBuilder()).append("0")
                        .append(minute).toString()).toString());
        NotificationScheduler.getInstance(fragment.getActivity().getApplicationContext()).setAlarmTime(hour, minute);
        fragment.mLifecycleHelper.trackEvent(R.string.more_category, R.string.more_settime, String.valueOf(hour));
    }
}
