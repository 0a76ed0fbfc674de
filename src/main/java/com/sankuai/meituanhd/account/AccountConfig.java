package com.sankuai.meituanhd.account;

/** The client's identity sent with account requests; AccountModule fills it at start. */
public final class AccountConfig {
    /** The channel from the UMENG_CHANNEL meta-data, URI-encoded. */
    public static String channel;
    public static int versionCode;
    public static String versionName;
    /** The app's campaign prefix, e.g. "Agroup". */
    public static String appType;
    /** The device id. */
    public static String clientId;

    private AccountConfig() {
    }
}
