/*
 * Refreshes DealBuyFragment's countdown label once per second. On each tick it reads the deal's
 * status and end time afresh and writes them back into the fragment's fields. Ticks do nothing
 * while the fragment has no deal, and finishing does nothing at all.
 */
package com.sankuai.meituanhd.deal.fragment;

import android.os.CountDownTimer;

import unnamed.TimeUtils;

final class CountdownTimer extends CountDownTimer {
    final DealBuyFragment fragment;
    
    public CountdownTimer(DealBuyFragment dealbuyfragment, long millisInFuture, long countDownInterval) {
        // The interval argument is not used; ticks always come every 1000 ms.
        super(millisInFuture, 1000L);
        fragment = dealbuyfragment;
    }
    
    @Override
    public final void onFinish() {
    }
    
    @Override
    public final void onTick(long millisUntilFinished) {
        if (fragment.deal != null) {
            fragment.status = fragment.deal.getStatus();
            // The deal stores its end in seconds, so it is scaled to milliseconds before
            // splitRemaining.
            fragment.endTime = 1000L * fragment.deal.getEndAt();
            long[] remaining = TimeUtils.splitRemaining(Long.valueOf(fragment.endTime));
            // No remaining time, or any status other than 0, shows zero hours, minutes and
            // seconds.
            if (remaining == null || fragment.status != 0) {
                fragment.countdownView.setText("0小时0分钟0秒");
                return;
            } else {
                // With at least one whole day left, seconds are dropped: days 2, hours 3, minutes
                // 5 shows "2天3小时5分钟". Under a day it shows hours, minutes and seconds.
                if (remaining[0] > 0) {
                    fragment.countdownView.setText(String.format("%1$d天%2$d小时%3$d分钟",
                        new Object[] {
                            remaining[0], remaining[1], remaining[2]
                        }));
                } else {
                    fragment.countdownView.setText(
                        String.format("%1$d小时%2$d分钟%3$d秒",
                                    new Object[] {
                                        remaining[1],
                                        remaining[2],
                                        remaining[3]
                                    }));
                }
            }
        }
    }
}
