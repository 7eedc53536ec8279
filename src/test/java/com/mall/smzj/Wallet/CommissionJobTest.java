/*
 * Checks the commission pages reached from the me tab, and the withdrawal form, against the
 * backend's payouts array. Each test signs in first. The withdrawal form is built directly with a
 * withdrawable amount passed as an extra, and the amount field is filled before the submit button
 * is tapped. After each submission the tests wait for answers, then check the toast, whether the
 * page is finishing, and what was appended to payouts, which starts with four entries.
 */
package com.mall.smzj.Wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mall.fragment.Fragment05;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.MainActivity;
import com.mall.smzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Commission (CommissionActivity from the me tab): the totals, the detail, the payout lists, and withdrawing.
 */
@RunWith(RobolectricTestRunner.class)
public class CommissionJobTest extends BackendTestBase {


    /**
     * Reads the adapter's data rather than the views, so rows that are not laid out are still
     * counted.
     */
    private static List<?> rows(Activity activity, int list) {
        return ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(list)).getAdapter()).getData();
    }

    private JsonArray payouts() {
        return server.state().getAsJsonArray("payouts");
    }

    /**
     * Opens the me tab, waits for its answers, taps linear_my_04 on the Fragment05 instance, then
     * launches whatever that tap started.
     */
    private Activity commissionFromMeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_check_5).performClick();
        waitForAnswers();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof Fragment05)
                tab.getView().findViewById(R.id.linear_my_04).performClick();
        }
        return launchNext(main);
    }

    @Test
    public void showsTheTotalsTheDetailAndBothPayoutLists() throws Exception {
        signIn();
        Activity commission = commissionFromMeTab();
        // The four parts, 8.0 + 10.0 + 10.0 + 32.0, add up to the 60.0 total.
        assertEquals("￥60.0", text(commission, R.id.text_all_commission));
        assertEquals("￥8.0", text(commission, R.id.text_already_withdrawal_commission));
        assertEquals("￥10.0", text(commission, R.id.text_wait_payment_commission));
        assertEquals("￥10.0", text(commission, R.id.text_un_withdrawal_commission));
        assertEquals("￥32.0", text(commission, R.id.text_withdrawal_commission));
        assertEquals(3, rows(commission, R.id.recycle_commission).size());

        // Each launchNext starts the list that its own click asked for, so the two lists are read
        // from separate activities.
        click(commission, R.id.linear_commission_click_01);
        Activity paid = launchNext(commission);
        assertEquals(2, rows(paid, R.id.recycle).size());
        click(commission, R.id.linear_commission_click_03);
        Activity waiting = launchNext(commission);
        assertEquals(2, rows(waiting, R.id.recycle).size());
    }

    private Activity withdrawal(String money) throws Exception {
        // 32.0 matches the withdrawable amount that the commission page shows, and the form echoes
        // it in its header text.
        Intent intent = new Intent().putExtra("withdrawal_commission", 32.0);
        Activity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        ((EditText) withdrawal.findViewById(R.id.edit_money)).setText(money);
        return withdrawal;
    }

    @Test
    public void withdrawingToAlipayAddsAPayoutAwaitingPayment() throws Exception {
        signIn();
        Activity withdrawal = withdrawal("12.5");
        assertEquals("当前可提现金额为32.0元", text(withdrawal, R.id.text_tixian_money));
        click(withdrawal, R.id.linear_withdrawal_type);
        // The sheet's fragment_pay03 option reveals the name and phone fields. settle lets that
        // show up before visibility is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.fragment_pay03).performClick();
        settle();
        assertEquals(View.VISIBLE, withdrawal.findViewById(R.id.linear_withdrawal_info).getVisibility());
        ((EditText) withdrawal.findViewById(R.id.text_withdrawal_name)).setText("张三");
        ((EditText) withdrawal.findViewById(R.id.text_withdrawal_phone)).setText("13800000001");
        click(withdrawal, R.id.button_tixian);
        waitForAnswers();

        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(withdrawal.isFinishing());
        // With four payouts seeded, the new one is at index 4. The amount "12.5" is stored as
        // "12.50" with channel ZFB and status 7.
        JsonObject payout = payouts().get(4).getAsJsonObject();
        assertEquals("12.50", payout.get("totalamount").getAsString());
        assertEquals("ZFB", payout.get("canal").getAsString());
        assertEquals(7, payout.get("status").getAsInt());

        // Opening the payment list with status "7" shows the new payout first.
        Activity waiting = Robolectric.buildActivity(PaymentListActivity.class,
                new Intent().putExtra("status", "7")).setup().get();
        waitForAnswers();
        RecyclerView list = (RecyclerView) waiting.findViewById(R.id.recycle);
        // A layout pass is done by hand so that position 0 has a view holder to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("佣金提现到-支付宝", ((TextView) first.findViewById(R.id.text_commission_title)).getText().toString());
        assertEquals("￥12.50", ((TextView) first.findViewById(R.id.text_commission_price)).getText().toString());
    }

    @Test
    public void moreThanTheWithdrawableIsRefused() throws Exception {
        signIn();
        Activity withdrawal = withdrawal("40");
        click(withdrawal, R.id.button_tixian);
        waitForAnswers();

        // 40 is more than the 32.0 withdrawable, so the form refuses, stays open and adds no
        // payout.
        assertEquals("提现金额超出可提现佣金", ShadowToast.getTextOfLatestToast());
        assertFalse(withdrawal.isFinishing());
        assertEquals(4, payouts().size());
    }

    @Test
    public void anEmptyAmountFailsTheFormsCheck() throws Exception {
        signIn();
        Activity withdrawal = withdrawal("");
        click(withdrawal, R.id.button_tixian);
        waitForAnswers();

        // An empty amount is stopped before any payout is written, leaving four.
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(4, payouts().size());
    }

    @Test
    public void withdrawingAllOfTwoDecimalsFillsAndSubmitsItsOneDecimalPart() throws Exception {
        signIn();
        Intent intent = new Intent().putExtra("withdrawal_commission", 12.34);
        Activity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        click(withdrawal, R.id.text_all_tixian);
        // Withdrawing all of 12.34 fills in "12.3", and the payout records it as "12.30".
        assertEquals("12.3", text(withdrawal, R.id.edit_money));
        click(withdrawal, R.id.button_tixian);
        waitForAnswers();

        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("12.30", payouts().get(4).getAsJsonObject().get("totalamount").getAsString());
    }

    @Test
    public void payoutTypeSheetIsNotRestoredWhenThePageIsRecreated() throws Exception {
        signIn();
        ActivityController<WithdrawalActivity> controller = Robolectric.buildActivity(WithdrawalActivity.class,
                new Intent().putExtra("withdrawal_commission", 32.0)).setup();
        click(controller.get(), R.id.linear_withdrawal_type);
        // The pay-type sheet must exist as the "paytype" fragment before recreatedWithoutDialogs
        // checks that it does not come back after recreation.
        assertNotNull(controller.get().getFragmentManager().findFragmentByTag("paytype"));
        recreatedWithoutDialogs(controller, "paytype");
    }
}
