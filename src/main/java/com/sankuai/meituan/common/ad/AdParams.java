package com.sankuai.meituan.common.ad;

/**
 * Client settings sent with every ad request: channel, app type, version code, IMEI, device id and
 * the current city id.
 */
public final class AdParams {

    public static String channel;
    public static String appType;
    public static String versionCode;
    public static String imei;
    public static String deviceId;
    public static String cityId;

    public static void init(String channel, String appType, String versionCode, String imei,
                            String deviceId, String cityId) {
        AdParams.channel = channel;
        AdParams.appType = appType;
        AdParams.versionCode = versionCode;
        AdParams.imei = imei;
        AdParams.deviceId = deviceId;
        AdParams.cityId = cityId;
    }
}
