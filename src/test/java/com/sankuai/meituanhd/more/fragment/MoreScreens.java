package com.sankuai.meituanhd.more.fragment;

import android.support.v4.app.ListFragment;
import android.widget.ListView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.mainui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import unnamed.AccountService;

/** Steps shared by the More tests: sign the stand-in's demo user in, open the main screen's More section. */
final class MoreScreens {
    private MoreScreens() {
    }

    static AccountService login() {
        TestServer.start();
        AccountService account = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(AccountService.class);
        account.executeRequest("/account/login", new String[]{"email", "demo@shop.example", "password", "demo1234",
                "auto_login", "1", "os", "android", "needmsg", "1"});
        TestServer.await(account::isLoggedIn);
        return account;
    }

    /** With a city picked, starts the main screen and taps its fourth navigation row, More. */
    static MainActivity openMore() {
        TestServer.start();
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(AccountService.class).setCityId(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView navi = ((ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.item_list)).getListView();
        navi.performItemClick(navi.getAdapter().getView(3, null, navi), 3, 3);
        TestServer.await(() -> main.findViewById(R.id.settings_signin) != null);
        return main;
    }
}
