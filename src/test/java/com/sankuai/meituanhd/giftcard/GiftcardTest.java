/*
 * Tests of the gift card screen for a newly signed-up user whose balance starts at 0. The setup
 * creates the user from the main screen and then builds the Giftcard activity; check types a code
 * and taps the check button. A known card leads through a confirmation dialog and a charge to the
 * result screen and a balance of 100. An unknown card shows the server's message and leaves the
 * balance unchanged, and the help page opens and closes.
 */
package com.sankuai.meituanhd.giftcard;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituanhd.BrowseFlow;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.account.TestUsers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gift card check and charge for a user just signed up on the stand-in server (balance 0), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class GiftcardTest {
    /**
     * Kept so the tests can read the balance after a charge.
     */
    private AccountService account;
    private Giftcard screen;

    @Before
    public void start() throws Exception {
        // The account is created before the gift card screen is built.
        account = TestUsers.newUser(TestUsers.mainScreen().get());
        screen = Robolectric.buildActivity(Giftcard.class).setup().get();
    }

    private void check(String code) {
        ((TextView) screen.findViewById(R.id.password)).setText(code);
        screen.findViewById(R.id.check).performClick();
    }

    @Test
    public void checksAKnownCardAndChargesIt() {
        check("1000200030004001");
        // Waits until the latest dialog is the one holding a charge button; any dialog shown
        // before it has no such button and does not satisfy the wait.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.charge) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("100.0元", ((TextView) confirm.findViewById(R.id.value)).getText().toString());
        confirm.findViewById(R.id.charge).performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the assignment inside the poll
        // keeps it for building the result screen.
        TestServer.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The balance goes from 0 to 100 once the charge finishes; the 0.001 delta absorbs float
        // error.
        assertEquals(100f, account.getBalance(), 0.001f);
        GiftcardResult result = Robolectric.buildActivity(GiftcardResult.class, next[0]).setup().get();
        // The credit is shown with two decimals, so a balance of 100 reads as 100.00.
        assertEquals("账户余额：100.00元", ((TextView) result.findViewById(R.id.credit)).getText().toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownCardShowsTheServersMessage() {
        check("9999");
        TextView error = (TextView) screen.findViewById(R.id.error);
        TestServer.await(() -> error.getText().toString().equals("礼品卡卡号不存在"));
        assertEquals(View.VISIBLE, error.getVisibility());
        // A failed check leaves the balance at its starting 0.
        assertEquals(0f, account.getBalance(), 0.001f);
    }

    @Test
    public void helpPageOpensAndCloses() {
        screen.findViewById(R.id.help).performClick();
        GiftcardHelp help = BrowseFlow.next(screen, GiftcardHelp.class);
        help.findViewById(R.id.back).performClick();
        assertTrue(help.isFinishing());
    }
}
