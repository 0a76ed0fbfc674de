/*
 * Holds the switches and settings that Tracker and its worker tasks read: four enable flags, the
 * account id, the Flurry key, the dispatch period and the campaign fields. Each setter returns
 * this so calls can be chained before the object is given to Tracker.getInstance.
 */
package unnamed;

public final class TrackerConfig {
	boolean analyticsEnabled;
	boolean localEnabled;
	boolean flurryEnabled;
	boolean wirelessEnabled;

	/**
	 * Default 20; passed along with accountId when SessionStartTask opens a session.
	 */
	int dispatchPeriod = 20;
	String accountId;
	String flurryKey;
	String campaignName = "";
	/**
	 * An empty source is sent as "default"; a null source makes SessionStartTask throw
	 * NullPointerException.
	 */
	String campaignSource = "";
	/**
	 * Passed to AnalyticsTracker.setTrackedPageNames once, at Tracker creation, and only when
	 * local tracking is on.
	 */
	String[] customVariables = new String[] {};

	public final TrackerConfig setLocalEnabled(boolean localEnabled) {
		this.localEnabled = localEnabled;
		return this;
	}

	public final TrackerConfig setAnalyticsEnabled(boolean analyticsEnabled) {
		this.analyticsEnabled = analyticsEnabled;
		return this;
	}

	public final TrackerConfig setFlurryEnabled(boolean flurryEnabled) {
		this.flurryEnabled = flurryEnabled;
		return this;
	}

	public final TrackerConfig setDispatchPeriod(int dispatchPeriod) {
		this.dispatchPeriod = dispatchPeriod;
		return this;
	}

	public final TrackerConfig setWirelessEnabled(boolean wirelessEnabled) {
		this.wirelessEnabled = wirelessEnabled;
		return this;
	}

	public final TrackerConfig setAccountId(String accountId) {
		this.accountId = accountId;
		return this;
	}

	public final TrackerConfig setFlurryKey(String flurryKey) {
		this.flurryKey = flurryKey;
		return this;
	}

	public final TrackerConfig setCampaignName(String campaignName) {
		this.campaignName = campaignName;
		return this;
	}

	public final TrackerConfig setCampaignSource(String campaignSource) {
		this.campaignSource = campaignSource;
		return this;
	}

	public final TrackerConfig setCustomVariables(String[] customVariables) {
		this.customVariables = customVariables;
		return this;
	}
}
