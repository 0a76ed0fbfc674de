/*
 * Turns the local stores into upload payloads. Both public builders start from the same common
 * block of device, user and location fields, then add an evs array. buildEventsReport copies every
 * stored event row, while buildNetStatusReport aggregates the net status table into one entry per
 * url, ip and network. Each returns null when there is nothing to send or any step throws, and
 * callers treat null as nothing to upload.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.util.Ln;

/**
 * 统计结果上报的JSON构造器
 */
final class ReportBuilder {

    private DeviceInfo deviceInfo;

    private EventStore eventDb;

    private NetStatusStore netStatusDb;

    // 对数据库中成功的网络请求统计，分别计算按url,ip,network分组计算
    private String successQuery = "select url,ip,network,avg(response_time-start_time) "
            + "as avgcontime,min(response_time-start_time) as mincontime,max(response_time-start_time)"
            + " as maxcontime,avg(finish_time-response_time) as avgtranstime,min(finish_time-response_time)"
            + " as mintranstime,max(finish_time-response_time) as maxtranstime,avg(finish_time-start_time) "
            + "as avgtotaltime,min(finish_time-start_time) as mintotaltime,max(finish_time-start_time)"
            + " as maxtotaltime,max(length/(finish_time - start_time)) as maxtotalspeed,min(length/(finish_time - "
            + "start_time)) as mintotalspeed,max(length/(finish_time-response_time)) as maxtransspeed,"
            + "min(length/(finish_time-response_time)) as mintransspeed,count(*) as successnum,"
            + "sum(length) as totallength,sum(finish_time-start_time) as totaltime,sum(finish_time-response_time) "
            + "as transtime  from netstatus where success=200 group by url,ip,network"; 
    
    //对失败的网络请求统计，分别计算按url,ip,network分组计算
    private String failQuery = "select count(*) as failnum,url,ip,network from netstatus where success<>200 "
            + "group by url,ip,network"; 

    /**
     * The stores come from the same getInstance calls AnalyticsTracker makes, using the
     * application context.
     */
    public ReportBuilder(Context context) {
        context = context.getApplicationContext();

        deviceInfo = new DeviceInfo(context);
        eventDb = EventStore.getInstance(context);
        netStatusDb = NetStatusStore.getInstance(context);
    }

    /**
     * Only lat is checked for emptiness: if it is empty, both coordinates become "0"; otherwise
     * lng is put as given, even if empty. pushid carries the caller's value only when lch is
     * exactly "push"; otherwise it is 0.
     */
    private static JSONObject buildCommonParams(DeviceInfo deviceInfo, String networkType,
            String uid, String city, String lch, String pushid, String lat, String lng, String uuid) throws JSONException {
        JSONObject params = new JSONObject();
        
        //日志所在的来源App名称
        params.put("appnm", deviceInfo.getAppName()); 
        
        //设备唯一id
        params.put("did", deviceInfo.getDeviceId()); 
        
        //用户id
        params.put("uid", uid);
        
        //日志所在的来源端
        params.put("ct", deviceInfo.getClientType()); 
        
        //渠道id
        params.put("ch", deviceInfo.getUmengChannel()); 
        
        //设备型号
        params.put("dm", android.os.Build.MODEL); 
        
        //操作系统版本号
        params.put("os", android.os.Build.VERSION.RELEASE);
        
        //屏幕尺寸
        params.put("sc", deviceInfo.getScreenSize()); 
        
        //运营商
        params.put("mno", deviceInfo.getOperatorName()); 
        
        //当前网络
        params.put("net", networkType); 
        
        //app版本号
        params.put("app", deviceInfo.getVersionName()); 
        
        //app当前的城市
        params.put("city", city); 
        
        //lch
        params.put("lch", lch);
        
        params.put("uuid", uuid);
        
        //地理位置，纬度
        if (!TextUtils.isEmpty(lat)) {
            params.put("lat", lat); 
            params.put("lng", lng); 
        } else {
            params.put("lat", "0"); 
            params.put("lng", "0"); 
        }
        
        //pushid
        if (TextUtils.equals("push", lch)) {
            params.put("pushid", pushid);
        } else {
            params.put("pushid", 0); 
        }
        return params;
    }

    /**
     * 网络状态数据
     */
    private JSONArray collectStats(NetStatusStore netStatusDb) throws JSONException {
        JSONArray stats = new JSONArray();
        // Failure counts are read first; that call closes its cursor and releases the store before
        // the success query opens another.
        JSONArray fails = collectFailures(netStatusDb);
        // Rows whose success is 200 are aggregated here, and failQuery counts the rows whose
        // success differs from 200.
        Cursor cursor = netStatusDb.queryRecords(successQuery);
        // A null cursor yields an empty array, and the caller then builds no report.
        if (cursor == null) {
            return stats;
        }
        try {
            // Each success row is one url, ip and network group. A group with only failures has no
            // success row, so it gets no entry and its failures are not sent.
            cursor.moveToFirst();
            for (; !cursor.isAfterLast(); cursor.moveToNext()) {

                JSONObject s = new JSONObject();
            
            
                // The columns read in this loop must match the aliases in successQuery, because
                // getColumnIndex returns -1 for a name that is missing.
                s.put("url", cursor.getString(cursor.getColumnIndex("url"))); 
            
                s.put("ip", cursor.getString(cursor.getColumnIndex("ip"))); 
            
                s.put("network", cursor.getString(cursor.getColumnIndex("network"))); 
            
                //avg(response_time-start_time)
                s.put("avgConTime", cursor.getLong(cursor.getColumnIndex("avgcontime"))); 
          
                //min(response_time-start_time)
                s.put("minConTime", cursor.getLong(cursor.getColumnIndex("mincontime"))); 
            
                //max(response_time-start_time)
                s.put("maxConTime", cursor.getLong(cursor.getColumnIndex("maxcontime"))); 
            
                //avg(finish_time-response_time)
                s.put("avgTransTime", cursor.getLong(cursor.getColumnIndex("avgtranstime"))); 
            
                //min(finish_time-response_time)
                s.put("minTransTime", cursor.getLong(cursor.getColumnIndex("mintranstime"))); 
            
                //max(finish_time-response_time)
                s.put("maxTransTime", cursor.getLong(cursor.getColumnIndex("maxtranstime"))); 
            
                //avg(finish_time-start_time) 
                s.put("avgTotalTime", cursor.getLong(cursor.getColumnIndex("avgtotaltime"))); 

                //min(finish_time-start_time)
                s.put("minTotalTime", cursor.getLong(cursor.getColumnIndex("mintotaltime"))); 
            
                //max(finish_time-start_time)
                s.put("maxTotalTime", cursor.getLong(cursor.getColumnIndex("maxtotaltime"))); 
            
                //min(length/(finish_time-response_time)) 
                s.put("minTransSpeed", cursor.getDouble(cursor.getColumnIndex("mintransspeed"))); 
            
                //max(length/(finish_time-response_time)) 
                s.put("maxTransSpeed", cursor.getDouble(cursor.getColumnIndex("maxtransspeed"))); 
            
                //min(length/(finish_time-start_time)) 
                s.put("minTotalSpeed", cursor.getDouble(cursor.getColumnIndex("mintotalspeed"))); 
            
                //max(length/(finish_time-start_time)) 
                s.put("maxTotalSpeed", cursor.getDouble(cursor.getColumnIndex("maxtotalspeed"))); 
            
                //success
                s.put("successNum", cursor.getInt(cursor.getColumnIndex("successnum"))); 
                // sum(length) and the two summed times are read as int and divided as double
                // below, so the weighted speeds keep their fraction.
                int totaltime = cursor.getInt(cursor.getColumnIndex("totaltime")); 
                int totaltransmiterTime = cursor.getInt(cursor.getColumnIndex("transtime")); 
                int totalLength = cursor.getInt(cursor.getColumnIndex("totallength"));
            
                //总长度/传输时间
                double totalSpeed = totaltransmiterTime == 0 ? 0 : (double) totalLength /  totaltransmiterTime; 
                // A weighted rate: sum(length) divided by the summed transfer time, unlike the
                // per-request min/max speeds. For example, 3000 bytes over a summed transfer time of
                // 1000 gives 3.0, and a summed time of 0 gives 0, as the per-request columns do.
                s.put("transSpeed",totalSpeed);
            
                //总长度/总时间
                double totalSpeed2 = totaltime == 0 ? 0 : (double) totalLength /  totaltime; 
            
                // Weighted the same way over the whole request time: 3000 bytes over a summed
                // total time of 1500 gives 2.0, and a sum of 0 gives 0.
                s.put("totalSpeed",totalSpeed2);
            
                // Finds this group's failure count by a linear scan that matches url, ip and
                // network exactly; the first match wins.
                boolean foundFail = false;
                for (int i = 0; i < fails.length(); i++) {
                    JSONObject failObj = (JSONObject) fails.get(i);
                    if (failObj.getString("url").equals(cursor.getString(cursor.getColumnIndex("url")))
                            && failObj.getString("ip").equals(
                                    cursor.getString(cursor.getColumnIndex("ip")))
                            && failObj.getString("network").equals(
                                    cursor.getString(cursor.getColumnIndex("network")))) {
                    
                        //失败次数
                        s.put("failNum", failObj.getInt("failNum")); 
                        foundFail = true;
                        break;
                    }
                }
                // Groups with no failure row get failNum 0, so every entry carries the field.
                if (!foundFail) {
                
                    //失败次数
                    s.put("failNum", 0); 
                }
                stats.put(s);
            }
        } finally {
            // Close and release run however the rows end (a JSON error included), so the db lock
            // is never left held; a null cursor returns earlier.
            cursor.close();
            netStatusDb.release();
        }
        return stats;
    }
    
    /**
     * 失败收集
     */
    private JSONArray collectFailures(NetStatusStore netStatusDb) throws JSONException {
        JSONArray stats = new JSONArray();
        // failQuery groups by the same three columns as successQuery, so these keys line up with
        // the rows in collectStats.
        Cursor cursor = netStatusDb.queryRecords(failQuery);
        if (cursor == null) {
            return stats;
        }
        cursor.moveToFirst();
        for (; !cursor.isAfterLast(); cursor.moveToNext()) {

            // failNum is put as the string the cursor returns; collectStats reads it back with
            // JSONObject.getInt, which converts a numeric string.
            JSONObject s = new JSONObject();
            //失败url
            s.put("url", cursor.getString(cursor.getColumnIndex("url"))); 
            
            //失败ip
            s.put("ip", cursor.getString(cursor.getColumnIndex("ip"))); 
            
            //接入方式
            s.put("network", cursor.getString(cursor.getColumnIndex("network"))); 
            
            //失败次数
            s.put("failNum", cursor.getString(cursor.getColumnIndex("failnum"))); 
            stats.put(s);
        }

        cursor.close();
        netStatusDb.release();
        return stats;
    }

    /**
     * 生成会上传的网络状态的封装
     * 
     * @param uid 用户id
     * @param city 当前的城市
     * @param lch 数据渠道
     * @param pushid 推送id
     * @param lat 纬度
     * @param lng 经度
     * @param uuid 设备联网标识
     */
    public final JSONObject buildNetStatusReport(String uid, String city, String lch,
            String pushid, String lat, String lng, String uuid) {
        // Any exception, including a JSON error while reading a row, returns null, and no network
        // report is sent.
        try {
            JSONObject root = buildCommonParams(deviceInfo, deviceInfo.getNetworkType(), uid,
                    city, lch, pushid, lat, lng,uuid);
            JSONObject tmp = null;
            JSONArray evs = new JSONArray();
           
            // 统计数据
            JSONArray netStatus = collectStats(netStatusDb);
            
            //当前时间
            long tm = System.currentTimeMillis() / 1000;
            
            // Each group becomes a netstatus event. tm is the current second plus the index, so
            // entries get distinct consecutive values: with tm 1000 and three groups they are
            // 1000, 1001 and 1002.
            for (int i = 0; i < netStatus.length(); i++) {
                tmp = new JSONObject();
                JSONObject netStatusObj = (JSONObject) netStatus.get(i);
                
                //事件名称
                tmp.put("nm", "netstatus");
                
                //事件触发时间
                tmp.put("tm", i + tm);
                
                //数据封装
                tmp.put("val", netStatusObj);
                
                //uid固定为-1
                tmp.put("uid", "-1");
                
                evs.put(tmp);
                Ln.d(tmp);
            }

            // Without any group the result is null, which StatUploadRequest treats as nothing to
            // send.
            if (evs.length() > 0) {
                //事件的封装
                root.put("evs", evs); 
            } else {
                root = null;
            }
            return root;
        } catch (Exception e) {
            e.printStackTrace();
            Ln.e(e);
            return null;
        }
    }

    /**
     * 生成会上传的事件数据的封装
     * 
     * @param uid 用户id
     * @param city 当前的城市
     * @param lch 数据渠道
     * @param pushid 推送id
     * @param lat 纬度
     * @param lng 经度
     * @param uuid 设备联网标识
     */
    public final JSONObject buildEventsReport(String uid, String city, String lch, String pushid,
            String lat, String lng, String uuid) {
        try {
            JSONObject root = buildCommonParams(deviceInfo, deviceInfo.getNetworkType(), uid,
                    city, lch, pushid, lat, lng,uuid);
            
            // 事件
            JSONArray evs = new JSONArray();
            // Reads every stored event, so one upload carries the whole backlog.
            Cursor cursor = eventDb.queryEvents();
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        JSONObject event = new JSONObject();
                        event.put("nm", cursor.getString(cursor.getColumnIndex("name")));
                        event.put("tm", cursor.getInt(cursor.getColumnIndex("time")));
                        event.put("uid", cursor.getString(cursor.getColumnIndex("uid")));
                        String vals = cursor.getString(cursor.getColumnIndex("vals"));
                        // Events stored without vals, such as the start event, are sent without a
                        // val key.
                        if (!TextUtils.isEmpty(vals)) {
                            // A stored vals string that is not valid JSON throws here and makes
                            // the whole report null, so this upload is skipped.
                            event.put("val", new JSONObject(vals));
                        }
                        evs.put(event);
                        cursor.moveToNext();
                    }
                } finally {
                    // The finally closes the cursor and releases the store even when a row fails
                    // to convert.
                    cursor.close();
                    eventDb.release();
                }
            }
            // An empty store yields null, so uploadSession sends nothing.
            if (evs.length() > 0) {
                root.put("evs", evs); 
            } else {
                root = null;
            }
            return root;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
