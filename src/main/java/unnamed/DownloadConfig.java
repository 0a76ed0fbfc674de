/*
 * Serializable holder for download settings: URL, install path, APK name, version code,
 * notification icons and texts.
 */
package unnamed;

import java.io.Serializable;

public final class DownloadConfig implements Serializable {

	private String downloadUrl;

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	private String installPath;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getInstallPath() {
		return installPath;
	}

	public void setInstallPath(String installPath) {
		this.installPath = installPath;
	}

	private String apkName;

	/**
	 * Fills in the icons, the texts and the APK name on this same object and returns it, so calls
	 * can be chained. URL, install path and version code are left for their setters.
	 */
	public DownloadConfig initDefaults() {
		this.iconResId = android.R.drawable.stat_sys_download;
		this.title = "正在为您下载……";
		this.doneIconResId = android.R.drawable.stat_sys_download_done;
		this.doneMessage = "惠购网客户端下载完毕，点击进行安装";
		this.apkName = "/huigoutemp.apk";
		this.progressText = "正在下载惠购手机版";
		return this;
	}

	private int iconResId;

	private String title;

	private String progressText;

	public String getApkName() {
		return apkName;
	}

	private int doneIconResId;

	private int versionCode;

	private String doneMessage;

	public final String getProgressText() {
		return progressText;
	}

}
