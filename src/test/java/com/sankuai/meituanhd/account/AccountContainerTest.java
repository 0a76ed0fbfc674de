/*
 * Exercises the login and registration screen against TestServer. Each test starts from the main
 * screen that TestUsers.mainScreen() provides, with AccountService logged out. The tests reach the
 * screen through the navigation list, type into its fields, click its buttons and use
 * TestServer.await for server replies. They then check AccountService state, toasts and started
 * activities. The main screen's controller is kept in a field so backToMore can pause and resume
 * it, which makes More refresh after a login.
 */
package com.sankuai.meituanhd.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.sankuai.meituanhd.BrowseFlow;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.Welcome;
import com.sankuai.meituanhd.account.fragment.TermsJsBridge;
import com.sankuai.meituanhd.mainui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import roboguice.RoboGuice;
import unnamed.AccountService;
import unnamed.CacheStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen as More's sign-in row opens it, with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountContainerTest {
    /**
     * Controller of the main screen, kept so tests can run its pause and resume steps.
     */
    private ActivityController<MainActivity> main;
    /**
     * AccountService from the app's injector. Login state, tokens, the auto-login key and balance
     * refresh times are read from it.
     */
    private AccountService account;

    @Before
    public void start() throws Exception {
        main = TestUsers.mainScreen();
        account = RoboGuice.getInjector(main.get()).getInstance(AccountService.class);
        // Logging out first gives each test the same starting state, whatever a previous test left
        // behind.
        account.logout();
    }

    /** Main screen, More (fourth navigation row), its sign-in row. */
    private AccountContainer openLogin() {
        // performItemClick needs a row view, which the adapter builds for position 3.
        ListView navi = ((ListFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.item_list)).getListView();
        navi.performItemClick(navi.getAdapter().getView(3, null, navi), 3, 3);
        // The sign-in row is awaited before clicking, since it only appears once More's content is
        // shown.
        TestServer.await(() -> main.get().findViewById(R.id.settings_signin) != null);
        main.get().findViewById(R.id.settings_signin).performClick();
        return BrowseFlow.next(main.get(), AccountContainer.class);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Pausing and resuming the main screen acts as a return to it from another activity. The idle
     * runs what the resume posted.
     */
    private void backToMore() {
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registersLogsOutAndLogsInAgain() throws Exception {
        String phone = TestUsers.newMobile();
        AccountContainer screen = openLogin();
        screen.findViewById(R.id.register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, R.id.phone, phone);
        Button getCode = (Button) screen.findViewById(R.id.get_code);
        getCode.performClick();
        // The code button turning disabled is the signal the test waits on; the sent-SMS toast is
        // expected after it.
        TestServer.await(() -> !getCode.isEnabled());
        assertEquals("验证码短信已发送至您的手机", ShadowToast.getTextOfLatestToast());
        // TestUsers.smsTo gives the code sent to that number, so the correct code is typed.
        type(screen, R.id.code, TestUsers.smsTo(phone));
        type(screen, R.id.password, "secret12");
        screen.findViewById(R.id.btn_signup).performClick();
        TestServer.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(phone, account.getMobile());
        // The refresh time from signup is kept so the wait below can tell when More's own refresh
        // has come back.
        long signedUp = account.getLastBalanceRefresh();
        backToMore();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.settings_account_haslogin).getVisibility());
        // More refreshes the balance on resume; the user logs out once that is back.
        TestServer.await(() -> account.getLastBalanceRefresh() > signedUp);

        CacheStore store = CacheStore.getInstance(main.get());
        // A non-zero last pay type is set before logout, so the assert below shows that logout
        // resets it to 0.
        store.setCacheLastPayType(2);
        main.get().findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button performs the logout. Idling runs any work it posted to the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(account.isLoggedIn());
        assertEquals(0, store.getCacheLastPayType());

        AccountContainer login = openLogin();
        // After logout, the login form is prefilled with the mobile number last used.
        assertEquals(phone, ((TextView) login.findViewById(R.id.edit_username)).getText().toString());
        type(login, R.id.edit_password, "secret12");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(account.isLoggedIn());
        backToMore();
        assertEquals(account.getUsername(), ((TextView) main.get().findViewById(R.id.settings_account_name)).getText().toString());
    }

    /** More's balance refreshes keep the login's auto-login key, which logs the user in at the next start. */
    @Test
    public void keptKeyLogsInAgainAfterMoreRefreshesAndTheTokenIsLost() throws Exception {
        AccountContainer login = openLogin();
        type(login, R.id.edit_username, "demo@shop.example");
        type(login, R.id.edit_password, "demo1234");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.await(login::isFinishing);
        // getAl gives the auto-login key, which must be non-empty after a login.
        String key = account.getAl();
        assertFalse(key.isEmpty());
        // Two resume-and-refresh rounds. Each waits for a newer refresh time, so the key is
        // compared only after the server's balance replies have been applied.
        for (int i = 0; i < 2; i++) {
            long refreshed = account.getLastBalanceRefresh();
            backToMore();
            TestServer.await(() -> account.getLastBalanceRefresh() > refreshed);
        }
        assertEquals(key, account.getAl());

        // Only the token is removed from the service's private preferences while the key stays.
        // Welcome's start then has to log in with the key, which yields a different token.
        String token = account.getToken();
        ((SharedPreferences) ReflectionHelpers.getField(account, "prefs")).edit().remove("token").commit();
        // Building Welcome runs the start sequence that uses the kept key.
        Robolectric.buildActivity(Welcome.class).setup();
        TestServer.await(() -> !account.getToken().isEmpty());
        assertFalse(token.equals(account.getToken()));
        backToMore();
        // More then shows the name of the account the key belongs to.
        assertEquals("小美", ((TextView) main.get().findViewById(R.id.settings_account_name)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        AccountContainer login = openLogin();
        type(login, R.id.edit_username, "小美");
        type(login, R.id.edit_password, "wrong-one");
        login.findViewById(R.id.btn_login).performClick();
        // The toast text is the server's reply. The login stays open, and the password field is
        // emptied for a retry.
        TestServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(account.isLoggedIn());
        assertFalse(login.isFinishing());
        assertEquals("", ((TextView) login.findViewById(R.id.edit_password)).getText().toString());
    }

    @Test
    public void emptyFieldsAndOfflineShowTheHintAndSendNothing() {
        AccountContainer login = openLogin();
        // These checks run without an await. An empty account, then an empty password, each show a
        // toast at once, and the second also moves focus to the password field.
        type(login, R.id.edit_username, "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("帐号不能为空，请输入帐号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_username, "demo@shop.example");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能为空，请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.edit_password).isFocused());
        type(login, R.id.edit_password, "demo1234");
        // With no active network, the login is refused with a toast. Setting null overrides the
        // wifi info TestServer.start installed.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("网络未连接，无法登录", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void ordersSectionOpensTheOrdersAfterLogin() {
        ListView navi = ((ListFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.item_list)).getListView();
        // Row 2 opens the login screen while logged out. After login, the orders link is started.
        navi.performItemClick(navi.getAdapter().getView(2, null, navi), 2, 2);
        AccountContainer login = BrowseFlow.next(main.get(), AccountContainer.class);
        type(login, R.id.edit_username, "13800138000");
        type(login, R.id.edit_password, "demo1234");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.await(login::isFinishing);
        Intent view = shadowOf(login).getNextStartedActivity();
        // The started intent carries the orders URI in the app's own scheme.
        assertEquals("ishopapphd://www.shopapp.example/order", view.getDataString());
    }

    @Test
    public void repeatedWrongPasswordsOpenTheVerifyPage() {
        AccountContainer login = openLogin();
        // Five failed logins in a row. Each of the first four waits until the toast count equals
        // its attempt number, so attempt 3 waits for three toasts. The fifth waits for nothing
        // there.
        for (int i = 1; i <= 5; i++) {
            type(login, R.id.edit_username, "demo@shop.example");
            type(login, R.id.edit_password, "wrong" + i);
            login.findViewById(R.id.btn_login).performClick();
            int tries = i;
            TestServer.await(() -> tries == 5 || ShadowToast.shownToastCount() == tries);
        }
        // After the fifth failure, the container's fragment becomes AccountVerifyFragment, and the
        // user is still logged out.
        TestServer.await(() -> login.getSupportFragmentManager().findFragmentById(R.id.account_container)
                instanceof com.sankuai.meituanhd.account.fragment.AccountVerifyFragment);
        assertFalse(account.isLoggedIn());
    }

    @Test
    public void registerRefusesAShortPasswordAndAWrongCode() throws Exception {
        String phone = TestUsers.newMobile();
        AccountContainer screen = openLogin();
        screen.findViewById(R.id.register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, R.id.phone, phone);
        screen.findViewById(R.id.get_code).performClick();
        TestServer.await(() -> !screen.findViewById(R.id.get_code).isEnabled());
        // Picks a code that differs from the one sent: 000000, unless that is the real code, in
        // which case 111111.
        type(screen, R.id.code, "000000".equals(TestUsers.smsTo(phone)) ? "111111" : "000000");
        // A five-character password fails the local length check with no await. The wrong code is
        // only sent once the password has at least six characters.
        type(screen, R.id.password, "12345");
        screen.findViewById(R.id.btn_signup).performClick();
        assertEquals("密码由6－32位字母、数字及符号组成", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.password, "secret12");
        screen.findViewById(R.id.btn_signup).performClick();
        // The server refuses the wrong code, and the screen stays open.
        TestServer.await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(account.isLoggedIn());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void termsLinkShowsTermsAndPrivacyPages() throws Exception {
        AccountContainer screen = openLogin();
        screen.findViewById(R.id.register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The terms text opens TermsContainer, whose WebView loads the bundled terms page.
        screen.findViewById(R.id.terms_text).performClick();
        TermsContainer terms = BrowseFlow.next(screen, TermsContainer.class);
        WebView page = (WebView) terms.findViewById(R.id.webview_protocal);
        assertEquals("file:///android_asset/terms.html", shadowOf(page).getLastLoadedUrl());
        // The page's script calls the bridge on a thread of its own
        Thread script = new Thread(((TermsJsBridge) shadowOf(page).getJavascriptInterface("terms"))::privacyOnClick);
        // join, then idle, lets any work the bridge posted to the main looper run before the URL
        // is checked.
        script.start();
        script.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void forgottenPasswordPageReturnsToLoginWhenDone() {
        AccountContainer login = openLogin();
        login.findViewById(R.id.forget_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = (WebView) login.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://account.portal.example/account/mresetreq?f=android&utm_medium=android"));
        // Starting a page at the account portal root is taken as a finished reset. The success
        // toast appears and the login form comes back.
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://account.portal.example/", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.msg_mresetreq_success), ShadowToast.getTextOfLatestToast());
        // Finding the login button again shows that the form has replaced the web page.
        assertNotNull(login.findViewById(R.id.btn_login));
    }
}
