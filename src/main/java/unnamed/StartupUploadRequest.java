/*
 * Posts the network status report that follows an event upload. In onPreExecute, before sending,
 * it calls deleteBefore with the given time on the net status store, whatever the later outcome;
 * the response itself is ignored and a failure is only logged.
 */
package unnamed;

import com.sankuai.common.net.HttpPostRequest;

import roboguice.util.Ln;

final class StartupUploadRequest extends HttpPostRequest {
    final AnalyticsTracker owner;

    final long startTime;

    StartupUploadRequest(AnalyticsTracker owner, String url, String[] params, long startTime) {
        super(url, params);
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    protected final void onException(Exception exception) {
        super.onException(exception);
        Ln.d(exception);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        owner.netStatusDb.deleteBefore(startTime);
    }

    @Override
    protected final void onSuccess(Object object) {
    }

}
