/*
 * Robolectric tests for my orders, order detail, order search, logistics, address change and
 * after-sales, run against the test server's state. `openOrders` signs in and builds
 * MyorderActivity on the tab given by the `index` extra. `tab` and `rows` then reach that tab's
 * OrderFragment through the pager's ContentPagerAdapter and lay its list out. Row buttons are
 * tapped through `click`, dialogs are confirmed through `confirm`, and the results are read back
 * from the views, the latest toast and the `orders` array through `order(id)`. `tab`, `rows` and
 * `refresh` all need `openOrders` to have run first.
 */
package com.mall.smzj.Order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mall.Adapter.ContentPagerAdapter;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C1 my orders and their row actions, C2 order detail, C3 search, C4 logistics, C5 change address, C7 after-sales.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersJobTest extends BackendTestBase {

    /**
     * Set by `openOrders`. Every tab and row helper reads its pager from here.
     */
    private Activity orders;

    /** My orders at the tab the me tab's text_order_all/01..04 asks for. */
    private Activity openOrders(int index) throws Exception {
        signIn();
        orders = Robolectric.buildActivity(MyorderActivity.class, new Intent().putExtra("index", index)).setup().get();
        waitForAnswers();
        return orders;
    }

    private OrderFragment tab(int index) {
        ViewPager pager = (ViewPager) orders.findViewById(R.id.vp_content);
        // Takes the fragment from the adapter rather than from the fragment manager, on the
        // assumption that getItem answers the instance the pager shows.
        return (OrderFragment) ((ContentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private RecyclerView rows(int index) {
        return laidOut(tab(index).getView().findViewById(R.id.recycle_goods));
    }

    private static int count(RecyclerView rows) {
        return ((BaseQuickAdapter) rows.getAdapter()).getData().size();
    }

    private void click(RecyclerView rows, int row, int button) throws Exception {
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        // Waits for the answers after every tap, so the request a button started is finished
        // before the test asserts.
        waitForAnswers();
    }

    private void confirm() throws Exception {
        // Fails the test when the latest dialog has no 确定 button.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitForAnswers();
    }

    private JsonObject order(long id) {
        // Linear search by `mallorderid`. An id that is not in the state fails with an
        // AssertionError instead of answering null.
        for (JsonElement e : server.state().getAsJsonArray("orders"))
            if (e.getAsJsonObject().get("mallorderid").getAsLong() == id)
                return e.getAsJsonObject();
        throw new AssertionError("no order " + id);
    }

    private void refresh(int index) throws Exception {
        // Calls onRefresh directly with a null layout, to reload the tab without a pull gesture.
        tab(index).onRefresh(null);
        waitForAnswers();
    }

    @Test
    public void rowActionsChangeTheOrders() throws Exception {
        openOrders(1);
        assertEquals(2, count(rows(1)));
        click(rows(1), 0, R.id.button_status_01);    // 取消订单
        confirm();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // Cancelling the first row sets both 1003 and 1004 to -1, so the whole unpaid batch is
        // cancelled. After the refresh the tab has no rows.
        assertEquals(-1, order(1003).get("orderstatus").getAsInt());
        assertEquals(-1, order(1004).get("orderstatus").getAsInt());
        refresh(1);
        assertEquals(0, count(rows(1)));

        ((ViewPager) orders.findViewById(R.id.vp_content)).setCurrentItem(2);
        waitForAnswers();
        assertEquals(2, count(rows(2)));
        click(rows(2), 0, R.id.button_status_03);
        assertEquals("已提醒商家尽快发货", ShadowToast.getTextOfLatestToast());
        // Reminding only adds `remindtime`, and no confirmation dialog is shown.
        assertTrue(order(1005).has("remindtime"));

        ((ViewPager) orders.findViewById(R.id.vp_content)).setCurrentItem(3);
        waitForAnswers();
        click(rows(3), 0, R.id.button_status_03);    // 确认收货
        confirm();
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order(1006).get("orderstatus").getAsInt());
        refresh(3);
        // After receipt is confirmed, the refreshed tab goes from its rows down to one.
        assertEquals(1, count(rows(3)));

        ((ViewPager) orders.findViewById(R.id.vp_content)).setCurrentItem(4);
        waitForAnswers();
        assertEquals(3, count(rows(4)));
        click(rows(4), 0, R.id.button_status_03);    // 再次购买
        // 再次购买 finishes my orders.
        assertTrue(orders.isFinishing());
    }

    @Test
    public void aCancelledOrReceivedRowShowsItsNewStatus() throws Exception {
        openOrders(1);
        click(rows(1), 0, R.id.button_status_01);    // 取消订单
        confirm();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // The row is read again without a refresh, so the adapter must have updated it in place
        // after the cancel.
        View row = rows(1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("交易关闭", ((TextView) row.findViewById(R.id.text_order_status)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.button_status_01).getVisibility());
        assertEquals("再次购买", ((TextView) row.findViewById(R.id.button_status_03)).getText().toString());

        ((ViewPager) orders.findViewById(R.id.vp_content)).setCurrentItem(3);
        waitForAnswers();
        click(rows(3), 0, R.id.button_status_03);    // 确认收货
        confirm();
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        row = rows(3).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已完成", ((TextView) row.findViewById(R.id.text_order_status)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.button_status_02).getVisibility());
        assertEquals("再次购买", ((TextView) row.findViewById(R.id.button_status_03)).getText().toString());
    }

    /** 待付款, the detail of order 1004, whose payment deadline is five seconds off. */
    private Activity unpaidDetailEndingInFiveSeconds() throws Exception {
        openOrders(1);
        // The format drops milliseconds, so the deadline lands between four and five seconds from
        // now. The six seconds the tests idle are always past it.
        String deadline = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 5000));
        order(1004).addProperty("updatetime", deadline);
        // Row 1 of the unpaid tab is order 1004, whose `updatetime` was just set.
        click(rows(1), 1, R.id.linear_order_all);
        Activity detail = launchNext(orders);
        assertEquals("等待付款", text(detail, R.id.text_order_detail_statusname));
        return detail;
    }

    @Test
    public void unpaidDetailCancelledBeforeItsCountdownEndsIsNotClosedAgain() throws Exception {
        Activity detail = unpaidDetailEndingInFiveSeconds();
        detail.findViewById(R.id.button_status_01).performClick();    // 取消订单
        confirm();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("交易关闭", text(detail, R.id.text_order_detail_statusname));
        // Runs the main looper past the deadline. The toast is still the cancel toast afterwards,
        // so the countdown's end closed nothing a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitForAnswers();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("交易关闭", text(detail, R.id.text_order_detail_statusname));
    }

    @Test
    public void unpaidDetailClosesTheOrderWhenItsCountdownEnds() throws Exception {
        Activity detail = unpaidDetailEndingInFiveSeconds();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_time).getVisibility());
        // With no cancel first, the countdown's end itself closes the order, and the server
        // records status -1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitForAnswers();
        assertEquals("交易关闭", text(detail, R.id.text_order_detail_statusname));
        assertEquals(-1, order(1004).get("orderstatus").getAsInt());
    }

    @Test
    public void remindingAnOrderShippedMeanwhileIsRefused() throws Exception {
        openOrders(2);
        click(rows(2), 0, R.id.linear_order_all);
        Activity detail = launchNext(orders);
        assertEquals("等待商家发货", text(detail, R.id.text_order_detail_statusname));
        // The server's status changes after the detail has been shown as waiting for shipment. The
        // remind request is then refused, and the page keeps its old status.
        order(1005).addProperty("orderstatus", 3);
        detail.findViewById(R.id.button_status_03).performClick();    // 提醒发货
        waitForAnswers();
        assertEquals("该订单不能提醒发货", ShadowToast.getTextOfLatestToast());
        assertEquals("等待商家发货", text(detail, R.id.text_order_detail_statusname));
        assertTrue(!order(1005).has("remindtime"));
    }

    @Test
    public void searchFindsOrdersByGoodsName() throws Exception {
        openOrders(0);
        orders.findViewById(R.id.text_search).performClick();
        Activity search = launchNext(orders);
        EditText box = (EditText) search.findViewById(R.id.edit_search);
        box.setText("壁画");
        // The search action on the IME starts the results activity. Two orders match 壁画.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = launchNext(search);
        RecyclerView list = laidOut(found.findViewById(R.id.recycle_order));
        assertEquals(2, count(list));
        assertEquals("山水壁画", text(found, R.id.goodsName));
    }

    @Test
    public void trackAShipment() throws Exception {
        openOrders(3);
        click(rows(3), 0, R.id.button_status_02);    // 物流查询
        Activity logistics = launchNext(orders);
        assertEquals("圆通速递：YT9876543210", text(logistics, R.id.logistics_copy));
        RecyclerView trace = laidOut(logistics.findViewById(R.id.recycle_goods));
        assertEquals(2, count(trace));
        // `text` reads the first matching view, which here is the time of the first trace entry.
        assertEquals("2024-11-12 10:00:00", text(logistics, R.id.text_time));
    }

    @Test
    public void changeTheAddressOfAnUnpaidOrder() throws Exception {
        openOrders(1);
        click(rows(1), 0, R.id.button_status_02);    // 修改地址
        Activity change = launchNext(orders);
        RecyclerView list = laidOut(change.findViewById(R.id.recycle_address));
        assertEquals(2, count(list));
        // Picks the second address. Updating it writes the address to 1004 and its id to 1003, so
        // the whole batch changes.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        change.findViewById(R.id.button_update_address).performClick();
        waitForAnswers();
        assertEquals("收货地址已修改", ShadowToast.getTextOfLatestToast());
        assertEquals("浙江省-杭州市-西湖区文三路200号", order(1004).get("address").getAsString());
        assertEquals(2, order(1003).get("addid").getAsInt());
        // The page finishes itself only after a delay, so the looper is run on by one second
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(change.isFinishing());
    }

    @Test
    public void afterSalesListsRefundsAndOpensTheirDetail() throws Exception {
        signIn();
        Activity aftersale = Robolectric.buildActivity(AftersaleActivity.class).setup().get();
        waitForAnswers();
        RecyclerView list = laidOut(aftersale.findViewById(R.id.recycle));
        assertEquals(2, count(list));
        // `text` reads the first row's status, 审核中. The detail page shows the longer form 商家审核中.
        assertEquals("审核中", text(aftersale, R.id.text_order_status));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = launchNext(aftersale);
        assertEquals("退款详情", text(detail, R.id.text_toolbor_tit));
        assertEquals("商家审核中", text(detail, R.id.text_order_detail_statusname));
        assertEquals("尺寸不对", text(detail, R.id.edit_order_content));
    }
}
