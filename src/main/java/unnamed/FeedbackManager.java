/*
 * Loads pages of a user's feedback thread and submits new feedback over HTTP. loadFeedbacks sends
 * a signed GET through FeedbackPageRequest, which reports to the one listener set by setListener
 * and appends each page to the shared feedbacks list. submitFeedback posts a JSON body through
 * FeedbackSubmitRequest to a callback given per call. Both calls read the user id and token from
 * the injected AccountService.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.google.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class FeedbackManager {

    /**
     * Read by FeedbackPageRequest on every load; without it, results are neither reported nor
     * appended to feedbacks, so set it before loadFeedbacks.
     */
    ResultCallback listener;

    @Inject
    private Application mContext;

    @Inject
    private AccountService mAccountService;

    /**
     * Collects each loaded page in order; nothing in this class clears it.
     */
    public List<FeedbackItem> feedbacks = new ArrayList<FeedbackItem>();

    private CityStore cityManager;

    @Inject
    public FeedbackManager(Application context) {
        mContext = context;
        cityManager = CityStore.getInstance(this.mContext);
    }

    public final void loadFeedbacks(int offset, int limit) {
        final int userId = this.mAccountService.getId();
        // Example: offset 1 with limit 3 gives a start of 23, and offset 0 with limit 0 gives 0;
        // read is true only for offset 0 or less.
        final int start = offset * 20 + limit;
        final boolean isRead = offset <= 0;

        // 多取一条用于判断是否还有更多
        SignedUrlRequest<List<FeedbackItem>> request = new FeedbackPageRequest(this, String.format("http://api.mobile.example/group/v1/user/%s/group/feedbacks", userId), new String[]{"token", this.mAccountService.getToken(), "offset", String.valueOf(start), "limit", String.valueOf(20 + 1), "read", String.valueOf(isRead)}, limit);
        // The parser is set before execute, so FeedbackPageRequest.onSuccess receives a
        // FeedbackItem list that it can cast.
        request.setParser(new FeedbackListRequest(this, "data"));
        request.execute();
    }

    public final void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public final void submitFeedback(ResultCallback callback, String feedback) throws UnsupportedEncodingException {
        JsonMap jsonMap = new JsonMap();
        // Content and user name are URL-encoded as UTF-8 before going into the JSON; an
        // UnsupportedEncodingException reaches the caller.
        jsonMap.put("content", URLEncoder.encode(feedback, "UTF-8"));
        jsonMap.put("deviceModel", Build.MODEL);
        jsonMap.put("osInfo", Build.VERSION.RELEASE);
        jsonMap.put("clientType", "android");
        jsonMap.put("channel", String.valueOf(AppUtils.getMetaValue(mContext, "UMENG_CHANNEL")));
        jsonMap.put("city", cityManager.getName());
        jsonMap.put("appVer", AppConstants.versionName);
        jsonMap.put("deviceId", DeviceInfo2.getDeviceId(mContext));

        // User fields are added only when logged in, and email and phone only when non-empty.
        if (mAccountService.isLoggedIn()) {
            jsonMap.put("userId", String.valueOf(this.mAccountService.getId()));
            jsonMap.put("userName", URLEncoder.encode(this.mAccountService.getUsername(), "UTF-8"));

            if (!TextUtils.isEmpty(mAccountService.getEmail())) {
                jsonMap.put("email", this.mAccountService.getEmail());
            }

            if (!TextUtils.isEmpty(mAccountService.getMobile())) {
                jsonMap.put("phoneNum", this.mAccountService.getMobile());
            }
        }

        String[] params = {jsonMap.toJsonString()};
        final int userId = mAccountService.getId();
        // The token travels in the query string, while the JSON body is the single element of
        // params.
        SignedPostRequest<JsonMap> request = new FeedbackSubmitRequest(this, String.format("http://api.mobile.example/group/v1/user/%s/group/feedbacks?token=%s", userId, mAccountService.getToken()), params, callback);
        request.setParser(new JsonObjectParser2());
        request.execute();
    }
}
