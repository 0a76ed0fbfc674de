/*
 * Static settings and lookup tables for the app, with no logic of their own. The non-final fields
 * hold values such as the version, scale, device, channel, city and feature flags, and other code
 * can assign them at run time. The final arrays hold field names, package names, request parameter
 * names, categories, sort and distance options and image formats. `final` fixes only the array
 * reference, so any caller can still change an array's elements.
 */
package unnamed;

import com.sankuai.meituanhd.R;

public final class AppConstants {

	public static int versionCode = 0;

	public static String versionName;

	/**
	 * Three expiry spans in milliseconds, computed in int arithmetic and then widened. For
	 * example, 1000*60*60*24*14 = 1,209,600,000 ms, which is 14 days and fits in an int. A span of
	 * about 25 days or more would overflow before widening unless one factor is written as a long.
	 */
	public static final long[] cacheExpiryMillis = { 1000 * 60 * 60 * 24 * 14, 1000 * 60 * 60 * 24 * 7, 1000 * 60 * 60 * 24 * 3 };

	public static float scale = 1.0f;

	public static float baseWidth = 320.0f;

	public static float baseHeight = 480.0f;

	public static String defaultImei = "000000000000000";

	public static boolean showBanner = true;

	public static boolean showSplash = true;

	public static boolean showTips = true;

	public static boolean showNotice = true;

	public static String cityId;

	public static boolean debugMode = false;

	public static String deviceId;

	public static String channel = "";

	public static String uuid = "0";

	public static final String[] messageFieldNames = { "tag_title", "tag_content", "tag_bottom", "titile", "msg", "smallImageUrl" };

	public static final String[] couponMessageFieldNames = { "titile", "coupon_msgbytag", "smallImageUrl" };

	public static final String[] dealFieldNames = { "title", "imageurl", "price", "value", "bought", "range", "notNew", "isNew" };

	public static final String[] hideFieldNames = { "hide", "pitchhtml" };

	/**
	 * The second entry is one comma-separated string, not five separate entries.
	 */
	public static final String[] showFieldNames = { "show", "id,soldQuantity,isTipped,status,endAtTimestamp" };

	public static final String[] dealDetailFieldNames = { "title", "imageurl", "price", "value", "bought", "dateline", "merchant", "tips", "fineprint", "merchantcount", "isNew", "expiredRefund", "servenRefund" };

	public static final String[] dealStatusFieldNames = { "isTipped", "status", "pitchHtml", "title", "endAtTimestamp" };

	public static final String[] messagingAppPackages = { "com.android.mms", "com.hy.minifetion", "com.whatsapp", "com.google.android.gm", "com.xiaomi.channel", "com.renren.mobile.android" };

	public static final String[] emailAppPackages = { "com.google.android.gm", "com.sina.weibo", "com.renren.mobile.android" };

	public static final String[] mapAppPackages = { "com.google.android.apps.maps", "com.baidu.BaiduMap" };

	public static final String[] paymentParamNames = { "partner", "seller", "out_trade_no", "subject", "body", "total_fee", "notify_url", "sign", "sign_type" };

	public static final String[] cityNameList = { "上海", "北京", "广州", "深圳", "武汉", "天津", "西安", "南京", "杭州", "成都", "重庆" };

	public static final String[] filterCodes = { String.valueOf(-1), String.valueOf(1), String.valueOf(99), String.valueOf(2), String.valueOf(3) };

	/**
	 * Holds 38 ids, the same count as categoryNames has names.
	 */
	public static final int[] categoryIds = { -1, 0, 1, 2, 3, 4, 5, 10, 11, 12, 14, 15, 16, 17, 18, 19, 20, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 99 };

	public static final String[] categoryNames = { "全部", "今日新单", "美食", "休闲娱乐", "生活服务", "购物", "抽奖", "KTV", "蛋糕甜点", "地方菜", "服饰箱包", "户外用品",
			"化妆品", "火锅", "家居日用", "教育培训", "酒店旅游", "美容美体", "母婴用品", "其他美食", "其他生活", "其他休闲", "汽车养护", "日韩料理", "摄影写真",
			"食品饮料", "数码家电", "体检保健", "图书音像", "温泉养生", "西餐", "休闲快餐", "演出赛事", "游玩游乐", "运动健身", "自助餐", "咖啡茶馆", "电影" };

	public static final Integer[] sortValues = { 1, 2, 3, 4, 5 };

	public static final Integer[] sortOptions = { -1, 0, 1, 99, 2, 3, 4, 5 };

	/**
	 * Eight groups. The first member of each group is one of -1, 0, 99, 1, 2, 3, 4 or 5. Each of
	 * the 38 categoryIds appears in exactly one group, so a new id needs a place in both arrays.
	 */
	public static final Integer[][] categoryGroups = { { -1 }, { 0 }, { 99 }, { 1, 40, 35, 17, 12, 28, 36, 11, 41, 24 },
			{ 2, 10, 34, 39, 38, 37, 26 }, { 3, 22, 29, 27, 32, 19, 20, 25 }, { 4, 18, 30, 16, 31, 23, 14, 15, 33 }, { 5 } };

	public static final Integer[] pinIcons = { R.drawable.ic_pin_default, R.drawable.ic_pin_food, R.drawable.ic_pin_entertainment, R.drawable.ic_pin_life,
			R.drawable.ic_pin_shopping, R.drawable.ic_pin_default };

	/**
	 * Each option sits at the same index as its label, so 1000 pairs with the 1-kilometre label
	 * and "-1" pairs with the last label. Both arrays have five entries.
	 */
	public static final String[] distanceOptions = { "1000", "3000", "5000", "10000", "-1" };

	public static final String[] distanceLabels = { "1千米", "3千米", "5千米", "10千米", "全城" };

	public static final String[] imageFormats = { "bmp", "gif", "jpeg", "jpg", "png", "tiff" };
}
