package com.sankuai.meituanhd.account.observer;

/**
 * Told by AccountService whenever the user logs in (true) or out (false).
 */
public interface LoginObserver {
    void onLoginChanged(boolean loggedIn);
}
