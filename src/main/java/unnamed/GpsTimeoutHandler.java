/*
 * Handles the three timer messages that GpsLocationProvider posts on the main looper: 0 is the
 * overall timeout, 1 is the first weak-signal check and 2 is the follow-up check. Each failure
 * ends the whole GPS session through notifyFailure.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class GpsTimeoutHandler extends Handler {
    final GpsLocationProvider owner;

    GpsTimeoutHandler(GpsLocationProvider owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // 超时啦，快告诉本回调关掉gps监听吧
                owner.notifyFailure(new LocateException("GPS timeout"));
                return;

            case 1:
                // gps信号太弱了，快告诉本回调关掉gps监听吧
                if (owner.usedSatellites > 0) {
                    sendEmptyMessageDelayed(2, owner.signalWaitMillis);
                    return;
                } else {
                    owner.notifyFailure(new LocateException("GPS signal is week"));
                    return;
                }

            case 2:
                // gps信号太弱了，快告诉本回调关掉gps监听吧
                if (owner.usedSatellites < 3) {
                    owner.notifyFailure(new LocateException("GPS signal is week"));
                    return;
                }
                return;

            default:
                return;
        }
    }
}
