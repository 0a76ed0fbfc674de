/*
 * Guice provider that builds a new HTTP client on every get() from the injected common provider,
 * sets a User-Agent describing device, screen, app version and channel, and registers the injected
 * AnalyseInterceptor for both requests and responses. The injected fields must be set before get()
 * is called.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.inject.Inject;
import com.google.inject.Provider;

import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public class HttpClientProvider implements Provider<AbstractHttpClient> {

	@Inject
	private com.sankuai.common.net.HttpClientProvider httpClientProvider;
	@Inject
	protected Application context;
	@Inject
	private AnalyseInterceptor analyseInterceptor;
	// User-Agent外层格式，内层依次为品牌、系统版本、产品、高x宽、密度、版本 name、版本 code、设备信息、渠道
	protected final String userAgentFormat = "AiShopApp /%s";

	private AbstractHttpClient createClient() {
		AbstractHttpClient httpClient = httpClientProvider.createClient();
		// Ten hyphen-joined fields; the screen is height then width, so a display 1280 high and
		// 800 wide gives 1280x800.
		final String deviceFormat = "%s-%s-%s-%dx%d-%d-%s-%d-%s-%s";
		int height = 0;
		int width = 0;
		int densityDpi = 0;
		if (context != null) {
			Resources resouces = context.getResources();
			DisplayMetrics dm = resouces.getDisplayMetrics();
			height = dm.heightPixels;
			width = dm.widthPixels;
			densityDpi = dm.densityDpi;
		}

		String pkn = context.getPackageName();
		String deviceInfo;
		String versionName = "";
		int versionCode = 0;
		// If the package lookup or device id fails, deviceInfo becomes empty and the version
		// values keep whatever was read before the failure.
		try {
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
					pkn, PackageManager.GET_CONFIGURATIONS);
			versionName = pkgInfo.versionName;
			versionCode = pkgInfo.versionCode;
			deviceInfo = DeviceInfo2.getDeviceId(context);
		} catch (Exception e) {
			deviceInfo = "";
			e.printStackTrace();
		}

		String deviceInfo2 = String.format(deviceFormat, Build.BRAND,
				Build.VERSION.RELEASE, Build.PRODUCT, height, width, densityDpi,
				versionName, versionCode, deviceInfo, AppConstants.channel);
		String useragent = String.format(userAgentFormat, deviceInfo2);
		httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
				useragent);
		httpClient.addRequestInterceptor(analyseInterceptor);
		// The response interceptor is inserted at index 1 of the list rather than appended.
		httpClient.addResponseInterceptor(analyseInterceptor, 1);
		return httpClient;
	}

	@Override
	public AbstractHttpClient get() {
		return createClient();
	}
}
