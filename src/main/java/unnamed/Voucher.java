package unnamed;

/**
 * One voucher of the user's list, filled from the JSON keys of the same names.
 */
public class Voucher {
	private String code;
	private double value;
	/** The smallest order total the voucher can be used with. */
	private double minMoney;
	/** Seconds since the epoch. */
	private long endTime;
	private int used;
	private int expired;
	/** 1 app only, 2 web only, 3 phone only; any other value has no limit. */
	private int platformLimit;
	private int type;

	public String getCode() {
		return code;
	}

	public double getValue() {
		return value;
	}

	public double getMinMoney() {
		return minMoney;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getUsed() {
		return used;
	}

	public int getExpired() {
		return expired;
	}

	public int getPlatformLimit() {
		return platformLimit;
	}

	public int getType() {
		return type;
	}
}
