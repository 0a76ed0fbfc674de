/*
 * Exercises PhoneBinderActivity with fresh test users: changing the bound phone through an SMS
 * code, and the screen's rebuild after the server refuses. The first test enters the old and new
 * numbers, asks for a code, enters the code sent and binds. It then checks the result handed back.
 * The second test gives a wrong old number and rotates the screen while the refusal shows.
 */
package com.sankuai.meituanhd.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.account.TestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneBinderActivityTest {

    /** Changing the bound phone, as the buy screen's phone row starts it (request 1, extra "phone"). */
    @Test
    public void changesTheBoundPhoneWithAnSmsCode() throws Exception {
        // A fresh user keeps the test from depending on phones bound by other tests.
        AccountService account = TestUsers.newUser(TestUsers.mainScreen().get());
        String old = account.getMobile();
        String phone = TestUsers.newMobile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBinderActivity.class).putExtra("phone", old);
        PhoneBinderActivity binder = Robolectric.buildActivity(PhoneBinderActivity.class, intent).setup().get();
        ((TextView) binder.findViewById(R.id.old_phone_num)).setText(old);
        ((TextView) binder.findViewById(R.id.phone_num)).setText(phone);
        binder.findViewById(R.id.get_verification_code).performClick();
        // The bind button only becomes enabled once the code request has succeeded.
        TestServer.await(() -> binder.findViewById(R.id.bind_phone_num).isEnabled());
        assertEquals("验证码短信已发送至您的手机", ShadowToast.getTextOfLatestToast());
        ((TextView) binder.findViewById(R.id.verification_code)).setText(TestUsers.smsTo(phone));
        binder.findViewById(R.id.bind_phone_num).performClick();
        TestServer.await(binder::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(binder).getResultCode());
        // The new number comes back in the "phone" extra, which is what the buy screen reads.
        assertEquals(phone, shadowOf(binder).getResultIntent().getStringExtra("phone"));
    }

    /** The tablet turns while the server's refusal shows: the screen is rebuilt, with no empty dialog. */
    @Test
    public void turningWhileARefusalShowsRebuildsTheScreen() throws Exception {
        AccountService account = TestUsers.newUser(TestUsers.mainScreen().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBinderActivity.class).putExtra("phone", account.getMobile());
        ActivityController<PhoneBinderActivity> controller = Robolectric.buildActivity(PhoneBinderActivity.class, intent).setup();
        ((TextView) controller.get().findViewById(R.id.old_phone_num)).setText(TestUsers.newMobile());
        ((TextView) controller.get().findViewById(R.id.phone_num)).setText(TestUsers.newMobile());
        controller.get().findViewById(R.id.get_verification_code).performClick();
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "原手机号不正确".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // recreate runs the full rebuild while the refusal dialog is still up.
        controller.recreate();
        assertNotNull(controller.get().findViewById(R.id.get_verification_code));
        // After the rebuild, the fragment tagged "dialog" must no longer show as a dialog.
        assertFalse(((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("dialog")).getShowsDialog());
    }
}
