/*
 * Keeps the signed-in account and its profile in an injected SharedPreferences, one key per value,
 * with each write committed on its own. Login goes through executeRequest, which sends a
 * LoginRequest whose success path calls parseLoginResponse to store the id, token and profile.
 * saveUserInfo stores a UserInfo built elsewhere. Both tell the LoginObservable observers true
 * once the account is written. logout clears the cookie store and the account keys, then tells
 * them false. The TaskCallback in listener is shared with LoginRequest, which reports progress to
 * it and clears it after a successful reply.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.sankuai.common.net.HttpPostRequest;
import com.sankuai.common.net.SharedPreferencesCookieStore;

import org.json.JSONObject;

@Singleton
public class AccountService extends LoginObservable {
    /**
     * Package-visible so LoginRequest can reach it; while null, login progress is reported to no
     * one.
     */
    TaskCallback listener;

    /**
     * Cleared on logout together with the account keys.
     */
    @Inject
    protected SharedPreferencesCookieStore mCookieStore;

    protected SharedPreferences prefs;

    @Inject
    public AccountService(@PrefsBinding SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Each private setter opens its own editor and commits it synchronously, so a run of them is
     * not atomic: a failure midway leaves the earlier keys written.
     */
    private void setSaveAmount(float saveAmount) {
        prefs.edit().putFloat("saveAmount", saveAmount).commit();
    }

    private void setId(int id) {
        prefs.edit().putInt("id", id).commit();
    }

    private void setLastLogin(long lastLogin) {
        prefs.edit().putLong("last_login", lastLogin).commit();
    }

    private void setAppUser(int appUser) {
        prefs.edit().putInt("isAppUser", appUser).commit();
    }

    /**
     * saveTimes is written as a float, so any reader of this key must use getFloat.
     */
    private void setSaveTimes(int saveTimes) {
        prefs.edit().putFloat("saveTimes", saveTimes).commit();
    }

    private void setLoginTimes(int loginTimes) {
        prefs.edit().putInt("loginTimes", loginTimes).commit();
    }

    private void setUsername(String username) {
        prefs.edit().putString("username", username).commit();
    }

    private void setEmail(String email) {
        prefs.edit().putString("email", email).commit();
    }

    private void setMobile(String mobile) {
        prefs.edit().putString("mobile", mobile).commit();
    }

    private void setToken(String token) {
        prefs.edit().putString("token", token).commit();
    }

    public final void logout() {
        mCookieStore.clear();
        // Removes the account, balance, OAuth and timestamp keys in one commit; accounts,
        // last_user, cityId, cityPinyin, cityName, launch, SID and al are not in the list and
        // survive a logout.
        prefs.edit().remove("id").remove("username").remove("email").remove("mobile")
                .remove("isAppUser").remove("value").remove("saveTimes").remove("saveAmount")
                .remove("loginTimes").remove("token").remove("last_login")
                .remove("last_balance_refresh").remove("oauth_token").remove("oauth_token_secret")
                .remove("oauth_expires_in").remove("oauth_type").commit();
        // Observers run only after the keys are gone, so isLoggedIn already returns false inside
        // their callbacks.
        notifyObservers(false);
    }

    public final void setBalance(float balance) {
        prefs.edit().putFloat("value", balance).commit();
    }

    public final void setCityId(int cityId) {
        prefs.edit().putInt("cityId", cityId).commit();
    }

    public final void setLastBalanceRefresh(long lastBalanceRefresh) {
        prefs.edit().putLong("last_balance_refresh", lastBalanceRefresh).commit();
    }

    /**
     * Accounts are kept as one string joined by "&" with a leading separator: starting from
     * nothing, adding alice stores "&alice" and then bob stores "&alice&bob"; adding alice again
     * matches an item exactly and returns without writing.
     */
    public final void addAccount(String account) {
        String accounts = getAccounts();
        String[] split = accounts.split("&");
        for (String item : split) {
            if (item.equals(account)) return;
        }
        prefs.edit().putString("accounts", accounts + "&" + account).commit();
    }

    /**
     * This service is both the owner whose listener receives the callbacks and the source of the
     * launch and city values added to the URL; the JSON reply reaches parseLoginResponse through
     * LoginRequest.onSuccess.
     */
    public final void executeRequest(String url, String[] params) {
        HttpPostRequest<JSONObject> request = new LoginRequest(this, this, url, params);
        request.setParser(new JsonObjectParser());
        request.execute();
    }

    public final void saveUserInfo(UserInfo userInfo) {
        // A null userInfo or any exception from its getters lands in the catch, and logout then
        // removes whatever keys were already written; getBuyTimes is stored under the saveTimes
        // key.
        try {
            setId(userInfo.getId());
            setToken(userInfo.getToken());
            setUsername(userInfo.getUsername());
            setEmail(userInfo.getEmail());
            setMobile(userInfo.getMobile());
            setAppUser(userInfo.getAppUser());
            setBalance(userInfo.getBalance());
            setSaveTimes(userInfo.getBuyTimes());
            setSaveAmount(userInfo.getSaveAmount());
            setLoginTimes(userInfo.getLoginTimes());
            setLastLogin(System.currentTimeMillis());
            setLastBalanceRefresh(System.currentTimeMillis());
            notifyObservers(true);
        } catch (Exception e) {
            logout();
        }
    }

    public final void setListener(TaskCallback listener) {
        this.listener = listener;
    }

    /**
     * Stores the user object of a login reply in two phases: id and token first, followed by a
     * notification, then the profile fields, which are best effort.
     */
    public final void parseLoginResponse(JSONObject response) {
        JSONObject user = null;
        try {
            // When user is absent, getJSONObject throws: user stays null, logout runs, the
            // listener gets onError, and the profile block below is skipped.
            user = response.getJSONObject("user");
            setId(user.optInt("id"));
            setToken(user.optString("token"));
            // Observers hear true as soon as id and token are stored, before the profile fields
            // below are written.
            notifyObservers(true);
        } catch (Exception e) {
            logout();
            if (listener != null) {
                listener.onError(e);
            }
        }
        if (user != null) {
            // optString yields an empty string for missing fields, so these writes go through even
            // on a sparse reply.
            setUsername(user.optString("username"));
            setEmail(user.optString("email"));
            setMobile(user.optString("mobile"));
            // The session id and auto-login key that token re-login sends back (auto_login=1).
            prefs.edit().putString("SID", user.optString("SID")).putString("al", user.optString("al")).commit();
            // Steps stop at the first failure. If value is missing, Float.valueOf throws
            // NumberFormatException: appUser, saveTimes, saveAmount and last_login are already
            // stored, but the balance, its refresh time and loginTimes are not.
            try {
                setAppUser(user.optInt("isAppUser"));
                setSaveTimes(user.optInt("saveTimes"));
                // A missing saveAmount gives NaN from optDouble, which is stored as a NaN float.
                setSaveAmount((float) user.optDouble("saveAmount"));
                setLastLogin(System.currentTimeMillis());
                setBalance(Float.valueOf(user.optString("value")).floatValue());
                setLastBalanceRefresh(System.currentTimeMillis());
                // Reads back the isAppUser value just written; loginTimes is stored only when it
                // is 0, and a missing loginTimes counts as 0.
                if (prefs.getInt("isAppUser", -1) == 0) {
                    setLoginTimes(Integer.valueOf(user.optString("loginTimes", "0")).intValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the "&"-joined list built by addAccount, or an empty string before any account is
     * added.
     */
    public final String getAccounts() {
        return prefs.getString("accounts", "");
    }

    public final void setLastUser(String lastUser) {
        prefs.edit().putString("last_user", lastUser).commit();
    }

    public final String getLastUser() {
        return prefs.getString("last_user", "");
    }

    public final void setCityPinyin(String cityPinyin) {
        prefs.edit().putString("cityPinyin", cityPinyin).commit();
    }

    public final void clearListener() {
        listener = null;
    }

    public final void setCityName(String cityName) {
        prefs.edit().putString("cityName", cityName).commit();
    }

    public final int getId() {
        // -1 means no account id is stored, which makes isLoggedIn false.
        return prefs.getInt("id", -1);
    }

    public final void setLaunch(String launch) {
        prefs.edit().putString("launch", launch).commit();
    }

    public final String getUsername() {
        return prefs.getString("username", "");
    }

    public final String getEmail() {
        return prefs.getString("email", "");
    }

    public final String getMobile() {
        return prefs.getString("mobile", "");
    }

    public final float getBalance() {
        // -1 means no balance has been stored, for example after logout.
        return prefs.getFloat("value", -1.0F);
    }

    public final long getLastBalanceRefresh() {
        return prefs.getLong("last_balance_refresh", -1L);
    }

    public final String getToken() {
        return prefs.getString("token", "");
    }

    public final String getSid() {
        return prefs.getString("SID", "");
    }

    public final String getAl() {
        return prefs.getString("al", "");
    }

    public final boolean isLoggedIn() {
        // Needs both a positive id and a non-empty token; after logout the id reads -1, so this is
        // false.
        return getId() > 0 && !TextUtils.isEmpty(getToken());
    }

    public final int getCityId() {
        return prefs.getInt("cityId", -1);
    }

    public final String getCityPinyin() {
        return prefs.getString("cityPinyin", "");
    }

    public final String getLaunch() {
        return prefs.getString("launch", "");
    }
}
