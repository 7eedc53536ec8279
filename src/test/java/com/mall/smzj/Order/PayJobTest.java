package com.mall.smzj.Order;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B8 confirm the order from the cart, B9 pay (balance with the SMS code, WeChat Pay, Alipay), E1 recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest extends BackendTestBase {

    private JsonObject user;

    private JsonArray state(String key) {
        return server.state().getAsJsonArray(key);
    }

    private List<JsonObject> batch(String wx) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : state("orders"))
            if (e.getAsJsonObject().get("mallorderidwx").getAsString().equals(wx))
                orders.add(e.getAsJsonObject());
        return orders;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static RecyclerView laidOut(View recycler) {
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 4000);
        return (RecyclerView) recycler;
    }

    /** The cart, everything ticked, 结算: OrderActivity for the new batch. */
    private Activity checkout() throws Exception {
        user = signIn();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "qbb_phone", user.get("phone").getAsString());
        Activity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitForAnswers();
        cart.findViewById(R.id.check_all).performClick();
        settle();
        cart.findViewById(R.id.text_jiesuan).performClick();
        waitForAnswers();
        return launchNext(cart);
    }

    @Test
    public void confirmOrderWithChosenAddressCouponAndRemark() throws Exception {
        Activity order = checkout();
        assertEquals("共2件", text(order, R.id.text_order_number));
        assertEquals("￥531.0", text(order, R.id.text_order_commit_price));
        String wx = order.getIntent().getStringExtra("mallorderidwx");

        order.findViewById(R.id.linear_yes_address).performClick();
        Activity addresses = launchNext(order);
        laidOut(addresses.findViewById(R.id.recycle_address)).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForAnswers();
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent,
                shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("浙江省-杭州市-西湖区文三路200号", text(order, R.id.text_address));

        RecyclerView items = laidOut(order.findViewById(R.id.recycle_order));
        int nordic = text(order, R.id.goodsName).equals("北欧无缝墙布") ? 1 : 2;    // the header is row 0
        items.findViewHolderForAdapterPosition(nordic).itemView.findViewById(R.id.linear_yhq).performClick();
        waitForAnswers();
        Dialog coupons = ShadowDialog.getLatestDialog();
        ListView list = (ListView) coupons.findViewById(R.id.listview_yhq);
        assertEquals(2, list.getCount());
        int full300 = "满300减30".equals(((CouponEntity.DataBean) list.getItemAtPosition(0)).getName()) ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(full300, null, list), full300, full300);
        coupons.findViewById(R.id.button_coupon).performClick();
        waitForAnswers();
        assertEquals("501.0", text(order, R.id.text_order_commit_price));
        ((EditText) laidOut(items).findViewHolderForAdapterPosition(nordic).itemView.findViewById(R.id.edit_coupon_liuyan)).setText("周末送货");

        order.findViewById(R.id.button_commit).performClick();
        waitForAnswers();
        Activity pay = launchNext(order);
        assertTrue(pay instanceof PayActivity);
        assertEquals("￥501.0", text(pay, R.id.text_pay_price));
        assertEquals("(155.0元)", text(pay, R.id.text_price));

        JsonObject item = batch(wx).get(nordic - 1);
        assertEquals(325.0, item.get("presentorderammount").getAsDouble(), 0);
        assertEquals("周末送货", item.get("ordercontent").getAsString());
        assertEquals("浙江省-杭州市-西湖区文三路200号", batch(wx).get(1).get("address").getAsString());
        assertTrue(state("userCoupons").get(0).getAsJsonObject().get("used").getAsBoolean());
        assertEquals(1, state("addresses").get(1).getAsJsonObject().get("mark").getAsInt());
    }

    @Test
    public void submitWithoutAddressIsRefused() throws Exception {
        signIn();
        state("addresses").remove(0);
        state("addresses").remove(0);
        Activity order = checkout();
        String wx = order.getIntent().getStringExtra("mallorderidwx");
        order.findViewById(R.id.button_commit).performClick();
        waitForAnswers();

        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(order).getNextStartedActivity());
        assertEquals("", batch(wx).get(0).get("address").getAsString());
    }
}
