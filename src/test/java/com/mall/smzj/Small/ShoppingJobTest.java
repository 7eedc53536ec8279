package com.mall.smzj.Small;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.Camera.Image2DActivity;
import com.mall.smzj.Camera.Image3DActivity;
import com.mall.smzj.Camera.ImageDiscernActivity;
import com.mall.smzj.Camera.YJHZActivity;
import com.mall.smzj.Cart.CartActivity;
import com.mall.smzj.Color.ChooseLikeColorActivity;
import com.mall.smzj.Community.CommunityActivity;
import com.mall.smzj.Count.ClothCountActivity;
import com.mall.smzj.MainActivity;
import com.mall.smzj.MyActivity.DesignerActivity;
import com.mall.smzj.Order.OrderActivity;
import com.mall.smzj.R;
import com.mall.smzj.Web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shopping: the home tab's taps, goods detail with favourite and the spec sheet, coupons, the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobTest extends BackendTestBase {

    private MainActivity home() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForAnswers();
        return main;
    }

    private View header(MainActivity main) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycle_shouye);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private JsonArray state(String key) {
        return server.state().getAsJsonArray(key);
    }

    private int rows(String key, String field, String value) {
        int n = 0;
        for (JsonElement e : state(key)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value))
                n++;
        }
        return n;
    }

    @Test
    public void homeTapsOpenGoodsCategoryWebAndTiles() throws Exception {
        MainActivity main = home();
        View head = header(main);

        head.findViewById(R.id.image_circle_advertisement).performClick();    // picturekind 1, goods 2
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("goodsId"));

        BGABanner banner = (BGABanner) head.findViewById(R.id.banner_shouye);
        banner.setCurrentItem(1);
        banner.getItemImageView(1).performClick();                            // picturekind 20
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.state().getAsJsonObject("homePage").getAsJsonArray("bannerQr").get(1).getAsJsonObject()
                .get("skipurl").getAsString(), web.getStringExtra("load_url"));

        int[] tiles = {R.id.linear_shouye_01, R.id.linear_shouye_02, R.id.linear_shouye_03, R.id.linear_shouye_04,
                R.id.linear_shouye_05, R.id.linear_shouye_06, R.id.linear_shouye_07, R.id.linear_shouye_08};
        Class<?>[] screens = {YJHZActivity.class, Image2DActivity.class, Image3DActivity.class, CommunityActivity.class,
                ChooseLikeColorActivity.class, DesignerActivity.class, ImageDiscernActivity.class, ClothCountActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            head.findViewById(tiles[i]).performClick();
            assertEquals(screens[i], classOf(shadowOf(main).getNextStartedActivity()));
        }

        ListView categories = (ListView) head.findViewById(R.id.mylist_image_category);
        categories.performItemClick(categories.getChildAt(1), 1, 1);            // picturekind 7, category 2
        waitForAnswers();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_main_check_2)).isChecked());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void goodsDetailFavouriteSpecSheetCartAndBuyNow() throws Exception {
        signIn();
        Activity detail = Robolectric.buildActivity(MallDetailActivity.class,
                new Intent().putExtra("goodsId", "1")).setup().get();
        waitForAnswers();
        assertEquals("北欧无缝墙布", ((TextView) detail.findViewById(R.id.text_goods_name)).getText().toString());
        assertEquals("35.5", ((TextView) detail.findViewById(R.id.text_goodsPresentPrice)).getText().toString());
        assertEquals(1, rows("footprints", "goodsid", "1"));

        TextView collect = (TextView) detail.findViewById(R.id.text_collect);
        collect.performClick();
        waitForAnswers();
        assertEquals("已收藏", collect.getText().toString());
        assertEquals(1, rows("collections", "goodsid", "1"));
        collect.performClick();
        waitForAnswers();
        assertEquals("收藏", collect.getText().toString());
        assertEquals(0, rows("collections", "goodsid", "1"));

        detail.findViewById(R.id.text_choose_spec).performClick();
        waitForAnswers();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView total = (TextView) sheet.findViewById(R.id.text_all_price);
        assertEquals("35.5", total.getText().toString());
        GridView specs = (GridView) sheet.findViewById(R.id.mall_grid_guige_title);
        specs.performItemClick(specs.getAdapter().getView(1, null, specs), 1, 1);    // 浅灰色, 38.0
        waitForAnswers();
        ((android.widget.EditText) ((android.view.ViewGroup) sheet.findViewById(R.id.mall_count)).getChildAt(1)).setText("3");
        waitForAnswers();
        assertEquals("114.0", total.getText().toString());

        sheet.findViewById(R.id.button_addcart).performClick();
        waitForAnswers();
        assertEquals(1, rows("cart", "goodsItemId", "102"));

        int orders = state("orders").size();
        detail.findViewById(R.id.text_pay).performClick();
        sheet.findViewById(R.id.button_gopay).performClick();
        waitForAnswers();
        JsonObject order = state("orders").get(orders).getAsJsonObject();
        assertEquals("浅灰色", order.get("goodsitemname").getAsString());
        assertEquals(114.0, order.get("presentorderammount").getAsDouble(), 0);
        assertEquals(8, order.get("orderstatus").getAsInt());
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(order.get("mallorderidwx").getAsString(), buy.getStringExtra("mallorderidwx"));

        detail.findViewById(R.id.text_shopping_cart).performClick();
        assertEquals(CartActivity.class, classOf(shadowOf(detail).getNextStartedActivity()));
    }
}
