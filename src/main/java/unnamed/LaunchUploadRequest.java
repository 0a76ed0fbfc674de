/*
 * Posts the launch payload for AnalyticsTracker. The response is ignored and a failure is only
 * logged, so a lost launch report is not retried.
 */
package unnamed;

import com.sankuai.common.net.HttpPostRequest;

import roboguice.util.Ln;

final class LaunchUploadRequest extends HttpPostRequest {
    final AnalyticsTracker owner; 

    LaunchUploadRequest(AnalyticsTracker owner, String url, String[] params) {
        super(url, params);
        this.owner = owner;
    }

    @Override
    protected final void onException(Exception exception) {
        super.onException(exception);
        Ln.d(exception);
    }

    @Override
    protected final void onSuccess(Object object) {

    }
}
