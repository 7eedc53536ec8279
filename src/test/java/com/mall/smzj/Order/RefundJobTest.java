/*
 * Drives RefundActivity for order 1001 as a signed-in user, then checks the backend's JSON state,
 * the latest toast and whether the page finished. open() signs in and builds the page. Each test
 * then clicks commit and waits for answers before reading order 1001 back through order1001().
 */
package com.mall.smzj.Order;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Refund: the reason given on RefundActivity puts the seed user's paid order under refund review.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundJobTest extends BackendTestBase {

    private RefundActivity open() {
        signIn();
        // The order id goes in as the string extra "mallorderid", while order1001 compares the
        // server's id as a long.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class).putExtra("mallorderid", "1001");
        return Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
    }

    private JsonObject order1001() {
        // Reads the server's state afresh on each call, so a lookup made after waitForAnswers sees
        // the latest orderstatus; an id absent from the "orders" array ends in an AssertionError,
        // never a null.
        for (JsonElement e : server.state().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("mallorderid").getAsLong() == 1001)
                return e.getAsJsonObject();
        }
        throw new AssertionError("no order 1001");
    }

    @Test
    public void reasonMarksTheOrderForRefund() throws Exception {
        RefundActivity activity = open();
        ((EditText) activity.findViewById(R.id.edit_message)).setText("颜色不合适");
        activity.findViewById(R.id.button_commit).performClick();
        waitForAnswers();

        // A committed reason sets orderstatus to 6 and stores the typed text unchanged as
        // refundcause.
        assertEquals(6, order1001().get("orderstatus").getAsInt());
        assertEquals("颜色不合适", order1001().get("refundcause").getAsString());
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyOrBlankReasonIsRefused() throws Exception {
        RefundActivity activity = open();
        activity.findViewById(R.id.button_commit).performClick();
        waitForAnswers();

        assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());
        // Status 7, not the 6 a commit sets, shows that the refused click left the order
        // unchanged.
        assertEquals(7, order1001().get("orderstatus").getAsInt());
        assertFalse(activity.isFinishing());

        // Clearing the recorded toasts lets the second check prove a new refusal toast was shown,
        // not the first one read again.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.edit_message)).setText("   ");       // only spaces
        activity.findViewById(R.id.button_commit).performClick();
        waitForAnswers();

        assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());
        assertEquals(7, order1001().get("orderstatus").getAsInt());
        assertFalse(activity.isFinishing());
    }
}
