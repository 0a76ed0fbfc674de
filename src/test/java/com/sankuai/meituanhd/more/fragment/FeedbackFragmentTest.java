/*
 * Tests the feedback chat that a signed-in user reaches from the More screen. The test sends a
 * message, waits until its row stops showing progress, and then opens a second chat screen from
 * the same intent. That screen must show the sent message as the second-to-last visible row and a
 * reply from the other side as the last. rows turns the visible rows into "title: content" strings
 * for these checks.
 */
package com.sankuai.meituanhd.more.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.mainui.MainActivity;
import com.sankuai.meituanhd.more.Feedback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    /** Texts of the visible conversation rows, top to bottom, as "title: content". */
    private static List<String> rows(Feedback chat) {
        ViewGroup list = (ViewGroup) chat.findViewById(R.id.scrollview_feedback);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) {
                rows.add(((TextView) row.findViewById(R.id.feedback_title)).getText() + ": "
                        + ((TextView) row.findViewById(R.id.feedback_content)).getText());
            }
        }
        return rows;
    }

    @Test
    public void chatShowsTheServersReplyToWhatWasSent() {
        // Signing in first makes the feedback row open the chat instead of the suggestion form.
        MoreScreens.login();
        MainActivity main = MoreScreens.openMore();
        main.findViewById(R.id.settings_feedback_parent).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Feedback.class.getName(), next.getComponent().getClassName());

        Feedback chat = Robolectric.buildActivity(Feedback.class, next).setup().get();
        // Waits for the first load to finish, so the sent row is added after the loaded rows and
        // is the last child.
        TestServer.await(() -> chat.findViewById(R.id.hitmore_progress).getVisibility() == View.GONE);
        ((EditText) chat.findViewById(R.id.txt_customer_suggestion)).setText("券码在哪里看？");
        chat.findViewById(R.id.btn_suggestion_send).performClick();
        ViewGroup list = (ViewGroup) chat.findViewById(R.id.scrollview_feedback);
        // Read right after the click, the last child is the row for the message just sent.
        View sent = list.getChildAt(list.getChildCount() - 1);
        TestServer.await(() -> sent.findViewById(R.id.feedback_progress).getVisibility() == View.GONE);
        // Once progress ends, the row's image must stay hidden.
        assertEquals(View.GONE, sent.findViewById(R.id.feedback_image).getVisibility());

        // A second screen built from the same intent loads the conversation again, so its rows
        // show what the server now holds.
        Feedback again = Robolectric.buildActivity(Feedback.class, next).setup().get();
        TestServer.await(() -> rows(again).size() >= 2);
        List<String> rows = rows(again);
        assertEquals("我: 券码在哪里看？", rows.get(rows.size() - 2));
        // The last row must not start with the sender prefix of the sent message, so it is a
        // reply; the row text is the assertion message.
        assertTrue(rows.get(rows.size() - 1), !rows.get(rows.size() - 1).startsWith("我:"));
    }
}
