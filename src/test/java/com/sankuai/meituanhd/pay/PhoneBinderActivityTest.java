package com.sankuai.meituanhd.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.account.TestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneBinderActivityTest {

    /** Changing the bound phone, as the buy screen's phone row starts it (request 1, extra "phone"). */
    @Test
    public void changesTheBoundPhoneWithAnSmsCode() throws Exception {
        AccountService account = TestUsers.newUser(TestUsers.mainScreen().get());
        String old = account.getMobile();
        String phone = TestUsers.newMobile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBinderActivity.class).putExtra("phone", old);
        PhoneBinderActivity binder = Robolectric.buildActivity(PhoneBinderActivity.class, intent).setup().get();
        ((TextView) binder.findViewById(R.id.old_phone_num)).setText(old);
        ((TextView) binder.findViewById(R.id.phone_num)).setText(phone);
        binder.findViewById(R.id.get_verification_code).performClick();
        TestServer.await(() -> binder.findViewById(R.id.bind_phone_num).isEnabled());
        assertEquals("验证码短信已发送至您的手机", ShadowToast.getTextOfLatestToast());
        ((TextView) binder.findViewById(R.id.verification_code)).setText(TestUsers.smsTo(phone));
        binder.findViewById(R.id.bind_phone_num).performClick();
        TestServer.await(binder::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(binder).getResultCode());
        assertEquals(phone, shadowOf(binder).getResultIntent().getStringExtra("phone"));
    }
}
