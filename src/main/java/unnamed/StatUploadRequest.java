/*
 * Posts the stored events for AnalyticsTracker.uploadSession. On success it prunes the event store
 * with the upload's start time. In onFinally it optionally sends the network status report and
 * always clears the tracker's uploading flag.
 */
package unnamed;

import com.sankuai.common.net.HttpPostRequest;

import org.json.JSONObject;

import roboguice.util.Ln;

/**
 * 统计信息上报请求
 */
final class StatUploadRequest extends HttpPostRequest {
    final AnalyticsTracker owner;

    final long startTime;

    final boolean reportOnFinish;

    StatUploadRequest(AnalyticsTracker owner, String url, String[] params, long startTime,
            boolean reportOnFinish) {
        super(url, params);
        this.owner = owner;
        this.startTime = startTime;
        this.reportOnFinish = reportOnFinish;
    }

    @Override
    protected final void onException(Exception exception) {
        super.onException(exception);
        Ln.d(exception);
    }

    @Override
    protected final void onSuccess(Object object) {
        // startTime is in whole seconds, the same unit as the stored event time column.
        owner.eventDb.deleteEventsBefore(startTime);
    }

    /**
     * 上传网络信息
     */
    @Override
    protected final void onFinally() {
        super.onFinally();
        
        // 需要发送网络信息
        if (reportOnFinish) {
        	
        	// 上报地址
			String url = "http://api.analytics.example/data/collect.json";
			// 网络状态的JSON
			JSONObject root = owner.reportBuilder.buildNetStatusReport(AnalyticsTracker.getUid(),
					AnalyticsTracker.getCity(), AnalyticsTracker.getLch(), AnalyticsTracker.getPushId(),
					AnalyticsTracker.getLat(), AnalyticsTracker.getLng(), AnalyticsTracker.getUuid());
			// With no network groups the report is null and no second request is made.
			String payload = (root != null) ? root.toString() : null;
			if (payload != null) {
				Ln.d(payload);
				long startTime = System.currentTimeMillis();
				HttpPostRequest<String> request = new StartupUploadRequest(owner, url, new String[] { "tp", "stat", "ct",
						payload }, startTime);
				request.setParser(new StringParser());
				request.execute();
			}
		}

        // uploading 重置为false，允许下次提交统计数据
        AnalyticsTracker.uploading = false; 
    }
}
