/*
 * Tests of the suggestion form reached from the More screen while signed out. openForm taps the
 * feedback row, checks that the suggestion form is the started activity and builds it from that
 * intent. A filled form is sent, ends the form and shows a thank-you toast. An empty suggestion
 * gets a field error and leaves the form open with its send button enabled.
 */
package com.sankuai.meituanhd.more.fragment;

import android.content.Intent;
import android.widget.EditText;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.mainui.MainActivity;
import com.sankuai.meituanhd.more.CustomerSuggestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerSuggestionFragmentTest {

    /** Signed out, the feedback row of More opens the suggestion form. */
    private CustomerSuggestion openForm() {
        MainActivity main = MoreScreens.openMore();
        main.findViewById(R.id.settings_feedback_parent).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerSuggestion.class.getName(), next.getComponent().getClassName());
        // The form is built from the captured intent, so it receives exactly what the More screen
        // sent.
        return Robolectric.buildActivity(CustomerSuggestion.class, next).setup().get();
    }

    @Test
    public void suggestionReachesServer() {
        CustomerSuggestion form = openForm();
        ((EditText) form.findViewById(R.id.txt_customer_suggestion)).setText("希望增加夜宵团购");
        ((EditText) form.findViewById(R.id.txt_customer_contact_info)).setText("13800138000");
        form.findViewById(R.id.btn_suggestion_send).performClick();
        // Waits until sending finishes the form, then checks the toast it leaves behind.
        TestServer.await(form::isFinishing);
        assertEquals("发送成功，谢谢您的意见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptySuggestionIsRefused() {
        CustomerSuggestion form = openForm();
        EditText suggestion = (EditText) form.findViewById(R.id.txt_customer_suggestion);
        form.findViewById(R.id.btn_suggestion_send).performClick();
        // String.valueOf turns the error's CharSequence into text, and a missing error becomes
        // "null", so a failure still prints a readable value.
        assertEquals("请输入您的意见", String.valueOf(suggestion.getError()));
        // A refused send leaves the button enabled, so the user can try again.
        assertTrue(form.findViewById(R.id.btn_suggestion_send).isEnabled());
        assertFalse(form.isFinishing());
    }
}
