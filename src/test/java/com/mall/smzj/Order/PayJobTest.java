/*
 * Robolectric tests for order confirmation, payment and recharge, run against the test server's
 * state through `state(...)`. `checkedOut` signs in, stores the user's phone under `qbb_phone`,
 * ticks everything in the cart and settles. `checkout` then builds the OrderActivity that this
 * started. `payFromMyOrders` reaches the cashier from the unpaid tab through the merged
 * PlayOrderdialog. `payByBalance` picks balance pay and types the SMS code that the server
 * recorded for the user's phone. `batch` gathers a batch's orders by `mallorderidwx`, so tests can
 * check what a payment or submission wrote. Three tests recreate a page and check through
 * `recreatedWithoutDialogs` that an open dialog fragment does not come back.
 */
package com.mall.smzj.Order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mall.Adapter.CommitOrderAdapter;
import com.mall.Adapter.ContentPagerAdapter;
import com.mall.model.CouponEntity;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.Cart.CartActivity;
import com.mall.smzj.MyActivity.MyWalletActivity;
import com.mall.smzj.R;
import com.mall.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B8 confirm the order from the cart, B9 pay (balance with the SMS code, WeChat Pay, Alipay), E1 recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest extends BackendTestBase {

    /**
     * Set by `signIn` in the helpers. Balances are changed and read through this object, and its
     * phone keys the SMS code.
     */
    private JsonObject user;

    /**
     * Every order whose `mallorderidwx` equals `wx`, in the order of the state array.
     */
    private List<JsonObject> batch(String wx) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : state("orders"))
            if (e.getAsJsonObject().get("mallorderidwx").getAsString().equals(wx))
                orders.add(e.getAsJsonObject());
        return orders;
    }

    /** The cart, everything ticked, 结算: OrderActivity for the new batch. */
    private Activity checkout() throws Exception {
        return launchNext(checkedOut());
    }

    /** The cart, everything ticked, 结算: the cart, that asked for OrderActivity. */
    private Activity checkedOut() throws Exception {
        user = signIn();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "qbb_phone", user.get("phone").getAsString());
        Activity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitForAnswers();
        cart.findViewById(R.id.check_all).performClick();
        settle();
        cart.findViewById(R.id.text_jiesuan).performClick();
        waitForAnswers();
        return cart;
    }

    @Test
    public void confirmOrderWithChosenAddressCouponAndRemark() throws Exception {
        Activity order = checkout();
        // Two items at 531 in total before any coupon.
        assertEquals("共2件", text(order, R.id.text_order_number));
        assertEquals("￥531.0", text(order, R.id.text_order_commit_price));
        String wx = order.getIntent().getStringExtra("mallorderidwx");

        order.findViewById(R.id.linear_yes_address).performClick();
        Activity addresses = launchNext(order);
        laidOut(addresses.findViewById(R.id.recycle_address)).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForAnswers();
        // Hands the address page's result back to the order page by hand, as a started activity's
        // result is not returned to its caller here.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent,
                shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("浙江省-杭州市-西湖区文三路200号", text(order, R.id.text_address));

        RecyclerView items = laidOut(order.findViewById(R.id.recycle_order));
        // `text` finds the first goodsName, which is in row 1. If that row is 北欧无缝墙布, its row is
        // 1, and otherwise the item is in row 2.
        int nordic = text(order, R.id.goodsName).equals("北欧无缝墙布") ? 1 : 2;    // the header is row 0
        items.findViewHolderForAdapterPosition(nordic).itemView.findViewById(R.id.linear_yhq).performClick();
        waitForAnswers();
        Dialog coupons = ((Couponialog) order.getFragmentManager().findFragmentByTag("1")).getDialog();
        ListView list = (ListView) coupons.findViewById(R.id.listview_yhq);
        assertEquals(2, list.getCount());
        // Finds 满300减30 at position 0 or 1, then clicks it through the list so the dialog's own
        // item listener runs.
        int full300 = "满300减30".equals(((CouponEntity.DataBean) list.getItemAtPosition(0)).getName()) ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(full300, null, list), full300, full300);
        coupons.findViewById(R.id.button_coupon).performClick();
        waitForAnswers();
        // The coupon takes 30 off: 531 becomes 501.
        assertEquals("501.0", text(order, R.id.text_order_commit_price));
        ((EditText) laidOut(items).findViewHolderForAdapterPosition(nordic).itemView.findViewById(R.id.edit_coupon_liuyan)).setText("周末送货");

        order.findViewById(R.id.button_commit).performClick();
        waitForAnswers();
        Activity pay = launchNext(order);
        assertTrue(pay instanceof PayActivity);
        assertEquals("￥501.0", text(pay, R.id.text_pay_price));
        assertEquals("(155.0元)", text(pay, R.id.text_price));

        // Row n of the list is order n-1 of the batch, because row 0 is the header.
        JsonObject item = batch(wx).get(nordic - 1);
        assertEquals(325.0, item.get("presentorderammount").getAsDouble(), 0);
        assertEquals("周末送货", item.get("ordercontent").getAsString());
        assertEquals("浙江省-杭州市-西湖区文三路200号", batch(wx).get(1).get("address").getAsString());
        assertTrue(state("userCoupons").get(0).getAsJsonObject().get("used").getAsBoolean());
        // The chosen second address ends up with `mark` 1.
        assertEquals(1, state("addresses").get(1).getAsJsonObject().get("mark").getAsInt());
    }

    @Test
    public void submitWithoutAddressIsRefused() throws Exception {
        signIn();
        // Removing index 0 twice drops the first two addresses before checkout, so the order page
        // has no address to offer.
        state("addresses").remove(0);
        state("addresses").remove(0);
        Activity order = checkout();
        String wx = order.getIntent().getStringExtra("mallorderidwx");
        order.findViewById(R.id.button_commit).performClick();
        waitForAnswers();

        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(order).getNextStartedActivity());
        // The refused submit leaves the batch's address empty on the server.
        assertEquals("", batch(wx).get(0).get("address").getAsString());
    }

    /** My orders → 待付款, 付款 on the seed batch of two: PlayOrderdialog, then the cashier. */
    private Activity payFromMyOrders() throws Exception {
        user = signIn();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "qbb_phone", user.get("phone").getAsString());
        Activity orders = Robolectric.buildActivity(MyorderActivity.class,
                new Intent().putExtra("index", 1)).setup().get();
        waitForAnswers();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.vp_content);
        View page = ((ContentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView rows = laidOut(page.findViewById(R.id.recycle_goods));
        assertEquals(2, ((BaseQuickAdapter) rows.getAdapter()).getData().size());
        // 付款 on the first unpaid row opens the PlayOrderdialog, tagged `countprice`, for the whole
        // batch at 389.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_status_03).performClick();
        waitForAnswers();
        Dialog merged = ((PlayOrderdialog) orders.getFragmentManager().findFragmentByTag("countprice")).getDialog();
        assertEquals("合计：￥389.0", ((TextView) merged.findViewById(R.id.text_order_price)).getText().toString());
        merged.findViewById(R.id.button_pay).performClick();
        Activity pay = launchNext(orders);
        assertEquals("￥389.0", text(pay, R.id.text_pay_price));
        return pay;
    }

    /** Balance pay: the code dialog, with the code the stand-in sent, or another. */
    private void payByBalance(Activity pay, boolean rightCode) throws Exception {
        // `click_01` picks balance pay. Paying then sends a code and opens the CodeDialog, tagged
        // `code`.
        pay.findViewById(R.id.click_01).performClick();
        settle();
        pay.findViewById(R.id.button_pay).performClick();
        waitForAnswers();
        // Reads the code the server keeps for the user's phone, the same phone stored under
        // `qbb_phone`.
        String code = server.state().getAsJsonObject("smsCodes").get(user.get("phone").getAsString()).getAsString();
        if (!rightCode)
            code = code.equals("0000") ? "1111" : "0000";
        ((EditText) ((CodeDialog) pay.getFragmentManager().findFragmentByTag("code")).getDialog().findViewById(R.id.et_code)).setText(code);
        waitForAnswers();
    }

    @Test
    public void payBatchByBalanceWithSmsCode() throws Exception {
        Activity pay = payFromMyOrders();
        // Raises the balance to 500 before paying, so that 500 minus 389 leaves 111.
        user.addProperty("balance", 500.0);
        int records = state("walletRecords").size();
        payByBalance(pay, true);

        Activity result = launchNext(pay);
        assertEquals("支付成功", text(result, R.id.text_pay_result));
        for (JsonObject o : batch("QBB20241201100000001")) {
            assertEquals(7, o.get("orderstatus").getAsInt());
            assertEquals("YE", o.get("canal").getAsString());
        }
        assertEquals(111.0, user.get("balance").getAsDouble(), 0);
        // The new wallet record is appended at the old size of the array, and its money reads
        // -389.00.
        JsonObject record = state("walletRecords").get(records).getAsJsonObject();
        assertEquals("-389.00", record.get("money").getAsString());
        assertEquals("QBB20241201100000001", record.get("mallorderidwx").getAsString());
        // From the result page, `button_pay_02` leads to my orders.
        result.findViewById(R.id.button_pay_02).performClick();
        assertEquals(MyorderActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeAndShortBalanceAreRefused() throws Exception {
        Activity pay = payFromMyOrders();
        payByBalance(pay, false);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        payByBalance(pay, true);
        // The right code then fails on the balance: the user's 155 is short of 389.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        // Neither refusal changes anything. The balance stays 155, and the order keeps status 8.
        assertEquals(155.0, user.get("balance").getAsDouble(), 0);
        assertEquals(8, batch("QBB20241201100000001").get(0).get("orderstatus").getAsInt());
    }

    @Test
    public void wechatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        Activity pay = payFromMyOrders();
        // WeChat Pay is the default choice, and only a toast is shown.
        pay.findViewById(R.id.button_pay).performClick();    // WeChat Pay, the default
        waitForAnswers();
        assertEquals("正在打开微信支付", ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.click_03).performClick();
        settle();
        pay.findViewById(R.id.button_pay).performClick();
        // The second waitForAnswers lets a step that starts after the first answer finish too,
        // before the failure toast is read.
        waitForAnswers();
        waitForAnswers();
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        assertEquals("支付失败", text(launchNext(pay), R.id.text_pay_result));
        // The failed payment leaves the second order of the batch at status 8.
        assertEquals(8, batch("QBB20241201100000001").get(1).get("orderstatus").getAsInt());
    }

    @Test
    public void rechargeMakesAnUnpaidRechargeOrder() throws Exception {
        signIn();
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitForAnswers();
        wallet.findViewById(R.id.button_chongzhi).performClick();
        Activity recharge = launchNext(wallet);
        EditText amount = (EditText) recharge.findViewById(R.id.edit_wall);
        // An amount with two dots is refused, and no recharge order is made.
        amount.setText("12.3.4");
        recharge.findViewById(R.id.button_pay).performClick();
        waitForAnswers();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, state("rechargeOrders").size());

        amount.setText("100");
        recharge.findViewById(R.id.button_pay).performClick();    // WeChat Pay, the default
        waitForAnswers();
        JsonObject order = state("rechargeOrders").get(0).getAsJsonObject();
        assertEquals(100.0, order.get("cacheAmmount").getAsDouble(), 0);
        // The recharge order is created at status 8 with an `updatetime`, and the balance stays
        // 155.
        assertEquals(8, order.get("status").getAsInt());
        assertTrue(order.has("updatetime"));
        assertEquals(155.0, state("users").get(0).getAsJsonObject().get("balance").getAsDouble(), 0);
    }

    /** Four more rows in the user's cart: copies of the first, of other specs. */
    private void moreCartRows() {
        JsonObject first = state("cart").get(0).getAsJsonObject();
        // Each pair is a goodsId and a goodsItemId for one copied row.
        long[][] specs = {{1, 102}, {2, 201}, {2, 202}, {4, 401}};
        for (long[] spec : specs) {
            JsonObject row = first.deepCopy();
            row.addProperty("goodsId", spec[0]);
            row.addProperty("goodsItemId", spec[1]);
            state("cart").add(row);
        }
    }

    @Test
    public void remarksStayWithTheirItemsWhenTheOrderListScrolls() throws Exception {
        signIn();
        moreCartRows();
        Activity order = checkout();
        RecyclerView items = (RecyclerView) order.findViewById(R.id.recycle_order);
        CommitOrderAdapter adapter = (CommitOrderAdapter) items.getAdapter();
        assertEquals(6, adapter.getData().size());
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // An 800 pixel tall window fits about two rows, so scrolling must recycle the remark
        // EditTexts.
        items.layout(0, 0, 1080, 800);    // a screen of about two rows
        ((EditText) items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edit_coupon_liuyan)).setText("周末送货");

        // Forty steps of 100 pixels scroll 4000 pixels, past the last of the seven rows. Each
        // visible item row, position above 0, must show the remark of its own data item.
        for (int i = 0; i < 40; i++) {    // down to the last row; each row shown shows its own remark
            items.scrollBy(0, 100);
            settle();
            for (int j = 0; j < items.getChildCount(); j++) {
                View row = items.getChildAt(j);
                int position = items.getChildAdapterPosition(row);
                if (position > 0)
                    assertEquals(position == 1 ? "周末送货" : "",
                            ((EditText) row.findViewById(R.id.edit_coupon_liuyan)).getText().toString());
            }
        }
        ((EditText) items.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.edit_coupon_liuyan)).setText("放门口");
        // Adapter position p holds data item p-1: the remark on position 1 is item 0, and the one
        // on position 6 is item 5.
        assertEquals("周末送货", adapter.getData().get(0).getOrdercontent());
        assertEquals("放门口", adapter.getData().get(5).getOrdercontent());
        for (int i = 1; i < 5; i++)
            assertEquals("", adapter.getData().get(i).getOrdercontent());
    }

    @Test
    public void couponSheetIsNotRestoredWhenTheOrderPageIsRecreated() throws Exception {
        Activity cart = checkedOut();
        // Builds the order page from the intent the cart started, under a controller, so the page
        // can be recreated.
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup();
        waitForAnswers();
        // Opens the coupon sheet of row 1, which is added with tag `1`.
        laidOut(controller.get().findViewById(R.id.recycle_order)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.linear_yhq).performClick();
        waitForAnswers();
        assertNotNull(controller.get().getFragmentManager().findFragmentByTag("1"));
        recreatedWithoutDialogs(controller, "1");
    }

    @Test
    public void codeDialogIsNotRestoredWhenThePayPageIsRecreated() throws Exception {
        user = signIn();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "qbb_phone", user.get("phone").getAsString());
        // Builds the cashier straight from intent extras. `deadline` is 600000 ms, ten minutes,
        // from now.
        Intent intent = new Intent().putExtra("mallOrderIdWx", "QBB20241201100000001").putExtra("addId", "")
                .putExtra("deadline", System.currentTimeMillis() + 600000).putExtra("allPrice", "389.0");
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        waitForAnswers();
        controller.get().findViewById(R.id.click_01).performClick();
        settle();
        controller.get().findViewById(R.id.button_pay).performClick();
        waitForAnswers();
        assertNotNull(controller.get().getFragmentManager().findFragmentByTag("code"));
        recreatedWithoutDialogs(controller, "code");
    }

    @Test
    public void mergedPaySheetIsNotRestoredWhenTheSearchResultsAreRecreated() throws Exception {
        signIn();
        ActivityController<SearchOrderListActivity> controller = Robolectric.buildActivity(SearchOrderListActivity.class,
                new Intent().putExtra("ordername", "壁画")).setup();
        waitForAnswers();
        RecyclerView rows = laidOut(controller.get().findViewById(R.id.recycle_order));
        // Taps 付款 on every unpaid result row. Each of them belongs to the same batch of two, so
        // the merged sheet `countprice` opens.
        for (int i = 0; i < ((BaseQuickAdapter) rows.getAdapter()).getData().size(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if ("待付款".equals(((TextView) row.findViewById(R.id.text_order_status)).getText().toString()))
                row.findViewById(R.id.button_status_03).performClick();    // 付款, the batch of two
        }
        waitForAnswers();
        assertNotNull(controller.get().getFragmentManager().findFragmentByTag("countprice"));
        recreatedWithoutDialogs(controller, "countprice");
    }
}
