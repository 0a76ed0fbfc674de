/*
 * Walks the consignee list opened from a delivered deal's buy form through adding, editing and
 * deleting one consignee. Each change is checked both on screen and in the server's stored user
 * record. openConsignees returns the started intent through an array, so the list's result can
 * later be delivered back to PayActivity.
 */
package com.sankuai.meituanhd.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.TestServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsigneeTest {

    /**
     * Finds the user by username and returns that user's stored consignees. It fails with an
     * AssertionError if the user is missing.
     */
    static JSONArray serverConsignees() throws Exception {
        JSONArray users = BuyFlowTest.serverState().getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if ("小美".equals(users.getJSONObject(i).getString("username"))) {
                return users.getJSONObject(i).getJSONArray("consignees");
            }
        }
        throw new AssertionError("no such user");
    }

    /** Taps the consignee of the buy form and returns the consignee list it opens. */
    static ConsigneeActivity openConsignees(PayActivity pay, Intent[] started) {
        pay.findViewById(R.id.consignee).performClick();
        // The request intent is kept so that the list's result can be handed back to PayActivity
        // with the matching request.
        started[0] = shadowOf(pay).getNextStartedActivityForResult().intent;
        ConsigneeActivity list = Robolectric.buildActivity(ConsigneeActivity.class, started[0]).setup().get();
        // More than two children means the list has loaded past its fixed rows.
        TestServer.await(() -> ((ListView) list.findViewById(R.id.consignee_list_view)).getChildCount() > 2);
        return list;
    }

    static View row(ConsigneeActivity list, int index) {
        // Adds 1 to skip the list's first child, which is not a consignee row.
        return ((ListView) list.findViewById(R.id.consignee_list_view)).getChildAt(index + 1);
    }

    @Test
    public void consigneesAreAddedEditedAndDeleted() throws Exception {
        PayActivity pay = BuyFlowTest.openBuyForm("1008");
        Intent[] started = new Intent[1];
        ConsigneeActivity list = openConsignees(pay, started);

        list.findViewById(R.id.create_address).performClick();
        View editor = list.findViewById(R.id.create_address_container);
        TestServer.await(() -> editor.findViewById(R.id.create_name) != null);
        ((EditText) editor.findViewById(R.id.create_name)).setText("李雷");
        ((EditText) editor.findViewById(R.id.create_phone)).setText("13900001111");
        ((EditText) editor.findViewById(R.id.create_address)).setText("中关村大街1号");
        ((EditText) editor.findViewById(R.id.create_postcode)).setText("100080");
        TestServer.await(() -> true);
        editor.findViewById(R.id.create_save).performClick();
        TestServer.await(list::isFinishing);
        // The new consignee comes back in the result intent, which updates the buy form's
        // consignee row.
        shadowOf(pay).receiveResult(started[0], shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(((TextView) pay.findViewById(R.id.consignee)).getText().toString().startsWith("李雷 13900001111"));
        // The server now stores two consignees: the one from before and the new one.
        assertEquals(2, serverConsignees().length());

        ConsigneeActivity again = openConsignees(pay, started);
        row(again, 0).findViewById(R.id.edit).performClick();
        TestServer.await(() -> row(again, 0).findViewById(R.id.create_name) != null);
        ((EditText) row(again, 0).findViewById(R.id.create_name)).setText("李雷雷");
        row(again, 0).findViewById(R.id.save).performClick();
        TestServer.await(() -> "李雷雷".equals(((TextView) row(again, 0).findViewById(R.id.name)).getText().toString()));
        // The row edited on screen, row 0, matches the server's consignee at index 1.
        assertEquals("李雷雷", serverConsignees().getJSONObject(1).getString("name"));

        row(again, 1).findViewById(R.id.delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An adapter count of 3 after the delete means one consignee row is gone; the server is
        // left with one.
        TestServer.await(() -> ((ListView) again.findViewById(R.id.consignee_list_view)).getAdapter().getCount() == 3);
        assertEquals(1, serverConsignees().length());
    }
}
