/*
 * Collects analytics for an Android app. It stores named events and network timing rows in local
 * databases, then posts them as JSON to a collect endpoint. A single lazily built instance owns
 * the stores, a ReportBuilder and a TrackerHandler. Static setters put user and device context
 * into a shared cache that later fills every payload. onAppLaunch opens a session, sends a launch
 * payload and uploads stored events; scheduleQuitReport posts a delayed handler message that
 * records a quit event and uploads again. The static uploading flag lets only one event upload run
 * at a time, and StatUploadRequest clears it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import roboguice.util.Ln;

import com.sankuai.common.net.HttpPostRequest;

/**
 * 统计信息的核心类
 */
public final class AnalyticsTracker {
    /**
     * Set once by getInstance. Until then, recordEvent and recordNetStatus drop their data and the
     * static setters do nothing.
     */
    private static AnalyticsTracker instance;

    /**
     * 上报地址
     */
    private final String collectUrl = "http://api.analytics.example/data/collect.json";

    /**
     * Package-private because StatUploadRequest and TrackerHandler insert into and prune this same
     * store.
     */
    EventStore eventDb;

    NetStatusStore netStatusDb;

    ReportBuilder reportBuilder;
    
    private ReportConfig pushInfo;

    /**
     * 事件数量
     */
    private static int eventCount = 0;

    /**
     * Set just before an event upload starts and cleared in StatUploadRequest.onFinally. While it
     * is true, uploadSession sends nothing, and the events stay in the database for a later
     * upload.
     */
    static boolean uploading = false;

    /**
     * 是否激活事件
     */
    boolean sessionActive = false; 

    /**
     * session开始时间
     */
    long sessionStartTime; 

    /**
     * 触发立即上报的事件名称
     */
    private static List<String> trackedPageNames = new ArrayList<String>();

    /**
     * A Handler built without a Looper argument binds to the Looper of the constructing thread, so
     * the first getInstance call must come from a thread that has one. Message 0 means quit;
     * message 1 means the event threshold was passed.
     */
    private Handler handler = new TrackerHandler(this);

    /**
     * Static and assigned only by the constructor. Setters called before the first getInstance are
     * lost, and the getters return an empty string.
     */
    private static AnalyseCache cacheHelper;

    /**
     * Reassigns the parameter to the application context first, so every dependency built below
     * receives that context rather than the caller's.
     */
    private AnalyticsTracker(Context context) {
        context = context.getApplicationContext();

        reportBuilder = new ReportBuilder(context);

        eventDb = EventStore.getInstance(context);

        netStatusDb = NetStatusStore.getInstance(context);

        cacheHelper = AnalyseCache.getInstance(context);

    }

    /**
     * Synchronized so that concurrent first calls build only one instance; after that, the context
     * argument is ignored.
     */
    public synchronized static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }

        return instance;
    }

    /**
     * 设置当前城市
     * 
     * @param cityName 城市
     */
    public static void setCityName(String cityName) {
        // Like every setter here, this is a no-op until the constructor has set cacheHelper.
        if (null != cacheHelper) {
            cacheHelper.setCity(cityName);
        }
    }

    /**
     * 设置设备标识
     * 
     * @param uuid 设备标识
     */
    public static void setUuid(String uuid) {
        if (null != cacheHelper) {
            cacheHelper.setUuid(uuid);
        }
    }

    public static void setPushId(String pushId) {
        if (null != cacheHelper) {
            cacheHelper.setPushId(pushId);
        }
    }

    /**
     * 设置启动渠道
     * 
     * @param lch 启动渠道
     */
    public static void setLaunchChannel(String lch) {
        if (null != cacheHelper) {
            cacheHelper.setLch(lch);
        }
    }

    /**
     * 设置用户id
     * 
     * @param uid 用户id
     */
    public static void setUid(String uid) {
        if (null != cacheHelper) {
            cacheHelper.setUid(uid);
        }
    }

    /**
     * 设置用户位置
     * 
     * @param latitude 纬度
     * @param longitude 经度
     */
    public static void setUserInfo(String latitude, String longitude) {
        if (null != cacheHelper) {
            cacheHelper.setLat(latitude);
            cacheHelper.setLng(longitude);
        }
    }

    /**
     * 做数据库记录
     * 
     * @param name 事件名称
     * @param vals 事件内容
     */
    public static void recordEvent(String name, ContentValues vals) {
        // Each row has a fixed shape: time in whole seconds, the uid read from the cache at
        // recording time, and the caller's values serialized as a JSON string in the vals column.
        ContentValues eventVal = new ContentValues();
        eventVal.put("name", name);
        eventVal.put("time", System.currentTimeMillis() / 1000);
        eventVal.put("uid", getUid());
        JSONObject values = new JSONObject();
        try {
            // A null vals throws here. The catch logs it and nothing is stored, but eventCount
            // below still increases.
            for (Map.Entry<String, Object> entry : vals.valueSet()) {
                values.put(entry.getKey(), entry.getValue());
            }
            eventVal.put("vals", values.toString());
            if (instance != null) {
                instance.eventDb.insertEvent(eventVal);
                // Names given to setTrackedPageNames trigger an upload right after the insert,
                // unless another upload is already running.
                if (trackedPageNames.contains(name))
                    instance.uploadSession(false);
            } else {
                Log.e("MtAnalytics", "You must call MTAnalyse in onResume()");
            }
        } catch (Exception ex) {
            Log.e("MtAnalytics", "Generate Event Failed");
        }

        // Counts every call, including calls whose insert failed or was skipped because no
        // instance existed.
        eventCount++;

        // 事件超过30个
        if (null != instance && eventCount > 30) {
            if(null != instance.handler) {
                eventCount = 0;
                instance.handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * 记录网络接口耗时
     * 
     * @param url 请求url
     * @param ip url对应的ip地址
     * @param startTime 请求开始时间
     * @param responseTime 请求首次响应时间
     * @param finishTime 请求完成时间
     * @param network 网络类型
     * @param success 成功标识
     * @param length 数据长度
     */
    public static void recordNetStatus(String url, String ip, long startTime, long responseTime,
            long finishTime, String network, int success, int length) {
        ContentValues netStatusVal = new ContentValues();
        netStatusVal.put("url", url);
        netStatusVal.put("ip", ip);
        netStatusVal.put("start_time", startTime);
        netStatusVal.put("response_time", responseTime);
        netStatusVal.put("finish_time", finishTime);
        netStatusVal.put("network", network);
        netStatusVal.put("success", success);
        netStatusVal.put("length", length);
        // Without an instance the record is dropped silently.
        if (instance != null) {
            instance.netStatusDb.insertRecord(netStatusVal);
        }
    }

    public static void setTrackedPageNames(String[] pageNames) {
        // Replaces the whole list. Arrays.asList returns a fixed-size view backed by the given
        // array, so later writes to that array change which names trigger uploads.
        trackedPageNames = Arrays.asList(pageNames);
    }

    /**
     * 获取用户id
     */
    static String getUid() {
        // Returns an empty string rather than null before the cache exists, so payload builders
        // always have a value to put.
        if (null != cacheHelper) {
            return cacheHelper.getUid();
        }
        return "";
    }

    /**
     * 获取设备标识
     */
    static String getUuid() {
        if (null != cacheHelper) {
            return cacheHelper.getUuid();
        }
        return "";
    }

    /**
     * 获取当前城市
     */
    static String getCity() {
        if (null != cacheHelper) {
            return cacheHelper.getCity();
        }
        return "";
    }

    /**
     * 获取推送id
     */
    static String getPushId() {
        if (null != cacheHelper) {
            return cacheHelper.getPushId();
        }
        return "";
    }

    /**
     * 获取启动渠道号
     */
    static String getLch() {
        if (null != cacheHelper) {
            return cacheHelper.getLch();
        }
        return "";
    }

    /**
     * 获取当前用户的纬度
     */
    static String getLat() {
        if (null != cacheHelper) {
            return cacheHelper.getLat();
        }
        return "";
    }
    
    /**
     * 获取当前用户的经度
     */
    static String getLng() {
        if (null != cacheHelper) {
            return cacheHelper.getLng();
        }
        return "";
    }

    public final ReportConfig getPushConfig() {
		return pushInfo;
	}

	public final void setPushConfig(ReportConfig pushInfo) {
		this.pushInfo = pushInfo;
	}
    
    /**
     * 安装未捕获的异常收集器
     */
    public static void installCrashHandler(Context context) {
        context = context.getApplicationContext();
        // Wraps the current default handler once; the instanceof check stops repeated calls from
        // stacking a second CrashHandler around the first.
        Thread.UncaughtExceptionHandler originHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (!(originHandler instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(originHandler, context));
        }
    }

    /**
     * app启动的时候做上传
     */
    public static void onAppLaunch(Context context) {
        context = context.getApplicationContext();

        // get current tracker instance
        AnalyticsTracker tracker = getInstance(context);
        // Cancels any quit message from scheduleQuitReport. Returning within its 10-second delay
        // therefore keeps the session open, with no quit event and no new launch.
        tracker.handler.removeMessages(0);
        // Only the first launch of a session sends the launch payload and stores a start event.
        // Later calls while the session is active only cancel the quit message.
        if (!tracker.sessionActive) {
            tracker.sessionActive = true;

            // 启动信息
            String launchJson = tracker.buildLaunchPayload(context);
            // buildLaunchPayload returns null on any exception; then no launch request is sent,
            // but the event upload below still runs.
            if (launchJson != null) {
            	Ln.d(launchJson);
                HttpPostRequest<String> request = new LaunchUploadRequest(tracker, tracker.collectUrl,
                        new String[] { "tp", "launch", "ct", launchJson });
                request.setParser(new StringParser());
                request.execute();
            }

            // 事件
            tracker.uploadSession(true);
            // The upload above passes true so the network status report follows once it ends. Its
            // payload is built synchronously before the start event below is inserted, so the
            // start event waits for the next upload.
            tracker.sessionStartTime = System.currentTimeMillis() / 1000;

            ContentValues eventVal = new ContentValues();
            eventVal.put("name", "start");
            eventVal.put("time", System.currentTimeMillis() / 1000);
            eventVal.put("uid", getUid());
            // Unlike recordEvent, this start event has no vals and does not count toward the
            // 30-event threshold.
            tracker.eventDb.insertEvent(eventVal);
        }
    }

    /**
     * 构造启动的JSON
     */
    private String buildLaunchPayload(Context context) {
        JSONObject payload = new JSONObject();
        try {
            DeviceInfo deviceInfo = new DeviceInfo(context);
            payload.put("appnm", deviceInfo.getAppName());
            payload.put("did", deviceInfo.getDeviceId());
            payload.put("ct", "android");
            payload.put("app", deviceInfo.getVersionName());
            payload.put("ch", deviceInfo.getUmengChannel());
            payload.put("city", getCity());
            payload.put("dm", android.os.Build.MODEL);
            payload.put("os", android.os.Build.VERSION.RELEASE);
            payload.put("sc", deviceInfo.getScreenSize());
            payload.put("mno", deviceInfo.getOperatorName());
            payload.put("net", deviceInfo.getNetworkType());
            payload.put("uid", getUid());
            payload.put("uuid", getUuid());            
            String lat = getLat();
            String lng = getLng();
            // Missing coordinates are sent as "0", the same default ReportBuilder uses for event
            // uploads.
            if(TextUtils.isEmpty(lat)){
            	lat = "0";
            }
            if(TextUtils.isEmpty(lng)){
            	lng = "0";
            }
            payload.put("lat", lat);
            payload.put("lng", lng);
            // Without a ReportConfig, the push fields get fixed values and lch comes from the
            // cache. With one, lch and the push fields come from the config, and dtk is added.
            if(null == pushInfo) {
	            payload.put("ps", 1);
	            payload.put("pts", 32767);
	            payload.put("pt", 560);
	            payload.put("lch", getLch());
	            payload.put("pushid", 0);
            } else {
            	payload.put("pt", pushInfo.pushType);
	            payload.put("ps", pushInfo.pushStatus);
	            payload.put("pts", pushInfo.pushSwitch);
	            payload.put("lch", pushInfo.lch);
	            payload.put("dtk", pushInfo.dtk);
	            // pushid is sent only when the config's channel is exactly "push"; otherwise it is
	            // 0.
	            if (TextUtils.equals("push", pushInfo.lch)) {
	                payload.put("pushid", pushInfo.pushId);
	            } else {
	                payload.put("pushid", 0);
	            }
            }
        } catch (Exception e) {
        	Ln.d(e);
            return null;
        }
        return payload.toString();
    }

    /**
     * 上传统计信息
     * @param flush 上传结束后是否继续上传网络状态
     */
    void uploadSession(boolean flush) {
        // 上传事件信息
        JSONObject root = reportBuilder.buildEventsReport(getUid(), getCity(), getLch(),
                getPushId(),getLat(), getLng(),getUuid());
        // buildEventsReport returns null when no events are stored or building fails, so an empty
        // store sends nothing.
        String payload = (root != null) ? root.toString() : null;
        if (payload != null) {
            // If an upload is already running, this call does nothing; its events stay stored and
            // go out with a later upload.
            if (!uploading) {
                Ln.d(payload);
                // Captured in whole seconds, matching the event time column. On success,
                // StatUploadRequest passes it to deleteEventsBefore.
                long startTime = System.currentTimeMillis() / 1000;
                HttpPostRequest<String> request = new StatUploadRequest(this, collectUrl,
                        new String[] { "tp", "stat", "ct", payload }, startTime, flush);
                request.setParser(new StringParser());
                // Set before execute so that any call made while this request is pending sees the
                // flag.
                uploading = true;
                request.execute();
            }
        }

    }

    public static void scheduleQuitReport(Context context) {
        context = context.getApplicationContext();
        AnalyticsTracker instance = getInstance(context);

        // Keeps at most one quit message pending: each call restarts the 10000 ms delay instead of
        // adding a second message.
        if (instance.handler.hasMessages(0))
            instance.handler.removeMessages(0);

        Message message = new Message();
        message.what = 0;
        message.obj = context;
        instance.handler.sendMessageDelayed(message, 10000);
    }
}
