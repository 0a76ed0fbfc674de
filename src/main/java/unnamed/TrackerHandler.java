/*
 * Runs the tracker's deferred work on the handler's thread. Message 0, posted by
 * scheduleQuitReport, closes an active session by storing a quit event and then uploads. Message
 * 1, posted by recordEvent after more than 30 events, only uploads.
 */
package unnamed;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class TrackerHandler extends Handler {
    final AnalyticsTracker tracker;

    TrackerHandler(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The upload after this branch runs even when no session is active, so a quit message
        // still sends stored events.
        if (msg.what == 0) {
            if (tracker.sessionActive) {
                // 记录退出事件
                ContentValues eventVal = new ContentValues();
                eventVal.put("name", "quit");
                eventVal.put("time", System.currentTimeMillis() / 1000);
                eventVal.put("uid", AnalyticsTracker.getUid());

                tracker.sessionActive = false;
                JSONObject values = new JSONObject();
                try {
                    // st is the sessionStartTime set by onAppLaunch, in whole seconds, stored as a
                    // string.
                    values.put("st", String.valueOf(tracker.sessionStartTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                eventVal.put("vals", values.toString());
                tracker.eventDb.insertEvent(eventVal);

                tracker.sessionActive = false;
            }

            // 上传事件信息
            tracker.uploadSession(false);
        }else if(msg.what == 1) {
        	// 事件超过30个的时候及时上报
        	tracker.uploadSession(false);
        }
    }
}
