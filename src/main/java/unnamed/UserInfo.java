/*
 * Plain bean for a user's account data, with one getter and one setter per field;
 * ResponseListener.onLogin receives it together with a token.
 */
package unnamed;

public final class UserInfo {
	private float balance;
	private int buyTimes;
	private String email;
	private String mobile;
	private int id;
	private long lastLogin;
	private int loginTimes;
	/**
	 * Kept as an int flag: getAppUser returns it unchanged, while isAppUser() turns it into a
	 * boolean.
	 */
	private int isAppUser;
	private String username;
	private String token;
	private float saveAmount;

	public final int getAppUser() {
		return isAppUser;
	}

	public final float getBalance() {
		return balance;
	}

	public final int getBuyTimes() {
		return buyTimes;
	}

	public final String getEmail() {
		return email;
	}

	public final int getId() {
		return id;
	}

	public final long getLastLogin() {
		return lastLogin;
	}

	public final int getLoginTimes() {
		return loginTimes;
	}

	public final String getMobile() {
		return mobile;
	}

	public final float getSaveAmount() {
		return saveAmount;
	}

	public final String getToken() {
		return token;
	}

	public final String getUsername() {
		return username;
	}

	/**
	 * True only when the stored flag is 0. A new UserInfo, whose flag defaults to 0, reports true,
	 * and setAppUser(1) makes it false.
	 */
	public final boolean isAppUser() {
		return isAppUser == 0;
	}

	public final void setAppUser(int isAppUser) {
		this.isAppUser = isAppUser;
	}

	public final void setBalance(float balance) {
		this.balance = balance;
	}

	public final void setBuyTimes(int buyTimes) {
		this.buyTimes = buyTimes;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setLastLogin(long lastLogin) {
		this.lastLogin = lastLogin;
	}

	public final void setLoginTimes(int loginTimes) {
		this.loginTimes = loginTimes;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final void setSaveAmount(float saveAmount) {
		this.saveAmount = saveAmount;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setUsername(String username) {
		this.username = username;
	}
}
