/*
 * Exercises the shopping screens end to end under Robolectric against a backend whose JSON
 * collections the tests read and change through state(key). It covers the home tab's navigation, a
 * goods page with its favourite toggle, spec sheet, cart and buy-now actions, cart editing and
 * checkout, coupon claiming, made-to-size pricing, and a few edge cases. Every test signs in
 * before building its first activity. Backend answers arrive asynchronously, so each step that
 * depends on one waits with until for a visible result before asserting. The findings are checked
 * twice: once in the views, and once in the backend collections the action should have changed.
 */
package com.mall.smzj.Small;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mall.Adapter.CartListAdapter;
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
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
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

    /**
     * Signs in first, then builds the activity with one string extra and runs it through setup(),
     * so it is created, started and resumed before it is returned.
     */
    private Activity open(Class<? extends Activity> type, String extra, String value) throws Exception {
        signIn();
        return Robolectric.buildActivity(type, new Intent().putExtra(extra, value)).setup().get();
    }

    /**
     * Both overloads cast without a check: a missing id gives null, and a view of another type
     * throws ClassCastException.
     */
    private static TextView textView(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    private static TextView textView(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only activities
     * started since the last read. Returning the Class lets tests compare screens with
     * assertEquals; if nothing was started, this throws NullPointerException.
     */
    private static Class<?> next(Activity from) throws Exception {
        return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Scans state(key) in order and returns the first object whose field, read as a string, equals
     * value, or null when none matches. An element without that field throws NullPointerException.
     * Tests also change goods through the object this returns before opening a screen.
     */
    private JsonObject find(String key, String field, String value) {
        for (JsonElement e : state(key)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value))
                return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Returns the content view of the most recent popup window recorded for the application. The
     * made-to-size test compares two results by identity to tell that a new sheet has opened.
     */
    private View sheet() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Treats child 1 of the count widget as its EditText. After setting it, the tests wait for the
     * sheet's total to follow.
     */
    private static void quantity(View sheet, String number) {
        ((EditText) ((ViewGroup) sheet.findViewById(R.id.mall_count)).getChildAt(1)).setText(number);
    }

    @Test
    public void homeTapsOpenGoodsWebCategoryAndTiles() throws Exception {
        signIn();
        // Without the wait on the RecyclerView and its adapter, row 0 may not exist yet. Row 0
        // holds the banner, the eight tiles and the category list that the rest of the test taps.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> main.findViewById(R.id.recycle_shouye) != null
                && ((RecyclerView) main.findViewById(R.id.recycle_shouye)).getAdapter() != null);
        View head = row(main.getWindow().getDecorView(), R.id.recycle_shouye, 0);

        click(head.findViewById(R.id.image_circle_advertisement));    // picturekind 1, goods 2
        // The intent is taken off the queue here, so the banner check further on reads only what
        // the banner click started.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("goodsId"));

        BGABanner banner = (BGABanner) head.findViewById(R.id.banner_shouye);
        // The banner is moved to page 1 before its image view is clicked, so the click belongs to
        // that page's entry.
        banner.setCurrentItem(1);
        click(banner.getItemImageView(1));                            // picturekind 20
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://mall.example/shop/aboutus/UserAgreement.html", web.getStringExtra("load_url"));

        // tiles and screens are parallel arrays: tile i must open screens[i]. next consumes each
        // intent, so a tile that starts nothing fails the loop instead of passing on an earlier
        // intent.
        int[] tiles = {R.id.linear_shouye_01, R.id.linear_shouye_02, R.id.linear_shouye_03, R.id.linear_shouye_04,
                R.id.linear_shouye_05, R.id.linear_shouye_06, R.id.linear_shouye_07, R.id.linear_shouye_08};
        Class<?>[] screens = {YJHZActivity.class, Image2DActivity.class, Image3DActivity.class, CommunityActivity.class,
                ChooseLikeColorActivity.class, DesignerActivity.class, ImageDiscernActivity.class, ClothCountActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(head.findViewById(tiles[i]));
            assertEquals(screens[i], next(main));
        }

        ListView categories = (ListView) head.findViewById(R.id.mylist_image_category);
        categories.performItemClick(categories.getChildAt(1), 1, 1);            // picturekind 7, category 2
        // The category click switches the main screen to its goods pager. Once the pager has an
        // adapter, a one-second idle lets posted page changes run before radio button 2 and page 2
        // are checked.
        until(() -> main.findViewById(R.id.vp_content) != null
                && ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter() != null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_content);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(true, ((RadioButton) main.findViewById(R.id.rb_main_check_2)).isChecked());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void goodsDetailFavouriteSpecSheetCartAndBuyNow() throws Exception {
        final Activity detail = open(MallDetailActivity.class, "goodsId", "1");
        // The name is filled in only after the goods answer arrives, so a non-empty name marks the
        // page as loaded.
        until(() -> textView(detail, R.id.text_goods_name).length() > 0);
        assertEquals("北欧无缝墙布", textView(detail, R.id.text_goods_name).getText().toString());
        assertEquals("35.5", textView(detail, R.id.text_goodsPresentPrice).getText().toString());
        assertEquals(2, ((BGABanner) detail.findViewById(R.id.banner_content)).getItemCount());
        // The footprint for goods 1 must be the last entry, which shows that opening the page
        // appended it.
        assertEquals("1", state("footprints").get(state("footprints").size() - 1).getAsJsonObject().get("goodsid").getAsString());

        final TextView collect = textView(detail, R.id.text_collect);
        // Each tap toggles the favourite. The label change is awaited before checking that the
        // collection row for user 1 was added and, after the second tap, removed.
        click(collect);
        until(() -> collect.getText().toString().equals("已收藏"));
        assertEquals("1", find("collections", "goodsid", "1").get("userid").getAsString());
        click(collect);
        until(() -> collect.getText().toString().equals("收藏"));
        assertNull(find("collections", "goodsid", "1"));

        click(detail.findViewById(R.id.text_choose_spec));
        final View sheet = sheet();
        final TextView total = textView(sheet, R.id.text_all_price);
        // Before any spec is picked, the total shows the goods' present price, 35.5.
        until(() -> total.getText().toString().equals("35.5"));
        GridView specs = (GridView) sheet.findViewById(R.id.mall_grid_guige_title);
        // getView with a null convertView builds a fresh row to pass as the clicked view for
        // position 1.
        specs.performItemClick(specs.getAdapter().getView(1, null, specs), 1, 1);    // 浅灰色, 38.0 each
        until(() -> total.getText().toString().equals("38.0"));
        quantity(sheet, "3");
        // With the spec at 38.0 each, a quantity of 3 gives 38.0 × 3 = 114.0.
        until(() -> total.getText().toString().equals("114.0"));
        assertEquals("114.0", total.getText().toString());

        click(sheet.findViewById(R.id.button_addcart));
        // The cart row for spec item 102 must keep the sheet's total, 114.0, as its amount.
        until(() -> find("cart", "goodsItemId", "102") != null);
        assertEquals(114.0, find("cart", "goodsItemId", "102").get("cacheAmmount").getAsDouble(), 0);

        // Taking the size before buying means the new order is the one at index orders.
        final int orders = state("orders").size();
        click(detail.findViewById(R.id.text_pay));
        click(sheet.findViewById(R.id.button_gopay));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // read it after the order's fields are checked.
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        JsonObject order = state("orders").get(orders).getAsJsonObject();
        assertEquals("浅灰色", order.get("goodsitemname").getAsString());
        assertEquals(114.0, order.get("presentorderammount").getAsDouble(), 0);
        assertEquals(8, order.get("orderstatus").getAsInt());
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), buy.getComponent().getClassName());
        // The order screen must receive the same mallorderidwx that the backend stored on the new
        // order, status 8.
        assertEquals(order.get("mallorderidwx").getAsString(), buy.getStringExtra("mallorderidwx"));

        click(detail.findViewById(R.id.text_shopping_cart));
        assertEquals(CartActivity.class, next(detail));
    }

    @Test
    public void cartTabTicksTotalsEditsCollectsAndDeletes() throws Exception {
        signIn();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_main_check_4));
        // Waits until the cart list holds its two seeded rows, so the row lookups below find bound
        // views.
        until(() -> main.findViewById(R.id.recycle_cart_list) != null
                && ((RecyclerView) main.findViewById(R.id.recycle_cart_list)).getAdapter().getItemCount() == 2);
        // The root view is the search root for row(), which finds rows of recycle_cart_list inside
        // it.
        final View tab = main.findViewById(R.id.recycle_cart_list).getRootView();
        final TextView total = textView(main.findViewById(R.id.linear_type0), R.id.text_all_price);

        click(row(tab, R.id.recycle_cart_list, 0).findViewById(R.id.check_item));    // 山水壁画 x2
        // This is asserted right after the click with no wait, so the total follows a tick without
        // a backend round trip. Two items give 176.0, which is 88.0 each.
        assertEquals("176.0", total.getText().toString());
        click(main.findViewById(R.id.check_all));
        // With both rows ticked the total is 531.0, so the second row adds 531.0 − 176.0 = 355.0.
        until(() -> laidOut(tab.findViewById(R.id.recycle_cart_list)) != null && total.getText().toString().equals("531.0"));
        assertEquals("531.0", total.getText().toString());

        click(main.findViewById(R.id.text_play));                               // 管理
        click(main.findViewById(R.id.text_cart_add_collect));
        // Collecting in manage mode adds goods 1 to the collections.
        until(() -> find("collections", "goodsid", "1") != null);

        // The list reloads after the collect and the ticks are cleared. Waiting for check_all to
        // clear keeps the next tick from being wiped by that reload.
        until(() -> !((CheckBox) main.findViewById(R.id.check_all)).isChecked());      // reloaded
        click(row(tab, R.id.recycle_cart_list, 1).findViewById(R.id.check_item));   // 北欧无缝墙布
        click(main.findViewById(R.id.text_cart_delete));
        // The delete asks for confirmation in a dialog. Clicking its 确定 button sends the delete,
        // and the list then shrinks to one row.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        until(() -> laidOut(tab.findViewById(R.id.recycle_cart_list)).getAdapter().getItemCount() == 1);
        assertNull(find("cart", "goodsItemId", "101"));

        click(row(tab, R.id.recycle_cart_list, 0).findViewById(R.id.text_update_order));
        // The edit sheet is a popup that appears later, so its presence is awaited before sheet()
        // is read.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View sheet = sheet();
        quantity(sheet, "3");
        click(sheet.findViewById(R.id.button_sure));
        until(() -> find("cart", "goodsItemId", "301").get("buyNumber").getAsInt() == 3);
        // Setting the quantity to 3 at 88.0 each stores 3 × 88.0 = 264.0 for item 301.
        assertEquals(264.0, find("cart", "goodsItemId", "301").get("cacheAmmount").getAsDouble(), 0);
    }

    @Test
    public void madeToSizeSheetPricesCraftsAndAccessoriesAndItsCartRowEdits() throws Exception {
        final Activity detail = open(MallDetailActivity.class, "goodsId", "5");        // 99.0 a square metre
        until(() -> textView(detail, R.id.text_goods_name).length() > 0);
        click(detail.findViewById(R.id.text_add_cart));
        final View sheet = sheet();
        final TextView total = textView(sheet, R.id.text_all_price);
        // 定宽 prices by area. Width 2 and height 1.5 at 99.0 a square metre give 99.0 × 2 × 1.5 =
        // 297.0.
        click(sheet.findViewById(R.id.radio_jiagong_check2));                           // 定宽
        ((EditText) sheet.findViewById(R.id.edit_zhubu_width)).setText("2");
        ((EditText) sheet.findViewById(R.id.edit_zhubu_height)).setText("1.5");
        until(() -> total.getText().toString().equals("297.0"));
        GridView crafts = (GridView) sheet.findViewById(R.id.mall_pop_gridview);
        crafts.performItemClick(crafts.getAdapter().getView(0, null, crafts), 0, 0);   // 锁边, 8.0 a square metre
        // 锁边 at 8.0 a square metre over the same 3 square metres adds 24.0: 297.0 + 24.0 = 321.0.
        until(() -> total.getText().toString().equals("321.0"));
        ListView accessories = (ListView) sheet.findViewById(R.id.mall_pop_listview);
        ViewGroup glue = (ViewGroup) accessories.getAdapter().getView(0, null, accessories).findViewById(R.id.mall_number);
        // Tapping child 2 of the accessory row's count widget adds one glue: 321.0 + 15 = 336.0.
        click(glue.getChildAt(2));                                                       // one 墙布胶, 15 each
        until(() -> total.getText().toString().equals("336.0"));
        assertEquals("336.0", total.getText().toString());
        click(sheet.findViewById(R.id.button_sure));
        until(() -> find("cart", "goodsItemId", "501") != null);
        // The cart row for item 501 must keep the sheet's full total, crafts and accessories
        // included.
        assertEquals(336.0, find("cart", "goodsItemId", "501").get("cacheAmmount").getAsDouble(), 0);

        // edited from the cart tab: the sheet opens on 定宽, and the new height's amount is kept
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_main_check_4));
        // The cart now holds three rows: the two seeded ones plus item 501.
        until(() -> main.findViewById(R.id.recycle_cart_list) != null
                && ((RecyclerView) main.findViewById(R.id.recycle_cart_list)).getAdapter().getItemCount() == 3);
        final View tab = main.findViewById(R.id.recycle_cart_list).getRootView();
        click(row(tab, R.id.recycle_cart_list, 0).findViewById(R.id.text_update_order));
        // Identity, not content, shows that the edit opened a new popup rather than the detail
        // page's old one.
        until(() -> sheet() != sheet);
        final View edit = sheet();
        assertTrue(((RadioButton) edit.findViewById(R.id.radio_jiagong_check2)).isChecked());
        ((EditText) edit.findViewById(R.id.edit_zhubu_height)).setText("2");
        // Height 2 makes 4 square metres: 99.0 × 4 = 396.0, craft 8.0 × 4 = 32.0, and glue 15 make
        // 443.0.
        until(() -> textView(edit, R.id.text_all_price).getText().toString().equals("443.0"));
        click(edit.findViewById(R.id.button_sure));
        // The wait is on the row's own total, so the stored amount is read only after the list
        // shows the edit.
        until(() -> textView(row(tab, R.id.recycle_cart_list, 0), R.id.text_all_price).getText().toString().equals("443.0"));
        assertEquals(443.0, find("cart", "goodsItemId", "501").get("cacheAmmount").getAsDouble(), 0);
        assertEquals("443.0", textView(row(tab, R.id.recycle_cart_list, 0), R.id.text_all_price).getText().toString());
    }

    @Test
    public void cartFromDetailChecksOutTheTickedItemsOnly() throws Exception {
        final Activity detail = open(MallDetailActivity.class, "goodsId", "3");
        click(detail.findViewById(R.id.text_shopping_cart));
        // Starts the cart screen that the detail's cart button asked for.
        final Activity cart = launchNext(detail);
        until(() -> ((RecyclerView) cart.findViewById(R.id.recycle_cart_list)).getAdapter().getItemCount() == 2);
        final int orders = state("orders").size();

        click(cart.findViewById(R.id.text_jiesuan));                    // nothing ticked
        // With nothing ticked, checkout only shows this toast. Nothing is started and no order is
        // added.
        assertEquals("请选择需要结算的信息", ShadowToast.getTextOfLatestToast());

        click(cart.findViewById(R.id.check_all));
        click(cart.findViewById(R.id.text_jiesuan));
        until(() -> shadowOf(cart).peekNextStartedActivity() != null);
        // Both ticked rows become orders appended at orders and orders + 1, and they must share
        // one mallorderidwx.
        assertEquals(orders + 2, state("orders").size());
        String batch = state("orders").get(orders).getAsJsonObject().get("mallorderidwx").getAsString();
        assertEquals(batch, state("orders").get(orders + 1).getAsJsonObject().get("mallorderidwx").getAsString());
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives that shared batch id.
        assertEquals(batch, order.getStringExtra("mallorderidwx"));
    }

    @Test
    public void couponFromDetailIsClaimedOnce() throws Exception {
        final Activity detail = open(MallDetailActivity.class, "goodsId", "1");
        click(detail.findViewById(R.id.text_get_coupon));
        final View pop = sheet();
        // Three coupons are listed. Row 0's claim button is hidden, which marks it as already
        // claimed.
        until(() -> laidOut(pop.findViewById(R.id.recycle_list)).getAdapter().getItemCount() == 3);
        View newcomer = row(pop, R.id.recycle_list, 2);                         // 新人满500减60, not claimed
        assertEquals("新人满500减60", textView(newcomer, R.id.text_coupon_title).getText().toString());
        assertEquals(View.GONE, row(pop, R.id.recycle_list, 0).findViewById(R.id.text_get_coupon).getVisibility());
        View get = newcomer.findViewById(R.id.text_get_coupon);
        assertEquals(View.VISIBLE, get.getVisibility());

        click(get);
        // showedToast matches any toast shown so far, so the check holds whichever tap gets which
        // answer.
        click(get);                                                              // a second tap before the list reloads
        until(() -> ShadowToast.showedToast("您已领取过该优惠券") && ShadowToast.showedToast("领取成功"));
        // After the list reloads, the newcomer coupon's claim button is hidden too.
        until(() -> row(pop, R.id.recycle_list, 2).findViewById(R.id.text_get_coupon).getVisibility() == View.GONE);
        // Counts the claims of coupon 4 across all user coupons. Exactly one means the double tap
        // did not claim it twice.
        int claims = 0;
        for (JsonElement e : state("userCoupons"))
            claims += e.getAsJsonObject().get("discountcouponid").getAsString().equals("4") ? 1 : 0;
        assertEquals(1, claims);
    }

    @Test
    public void aTickStaysWithItsCartRowWhenTheListScrolls() throws Exception {
        signIn();
        // Each deep copy of the first cart row gets its own goods and item ids and is appended.
        // With the two seeded rows, this makes ten.
        JsonObject first = state("cart").get(0).getAsJsonObject();
        long[][] specs = {{1, 102}, {2, 201}, {2, 202}, {4, 401}, {1, 102}, {2, 201}, {2, 202}, {4, 401}};
        for (long[] spec : specs) {
            JsonObject row = first.deepCopy();
            row.addProperty("goodsId", spec[0]);
            row.addProperty("goodsItemId", spec[1]);
            state("cart").add(row);
        }
        final Activity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) cart.findViewById(R.id.recycle_cart_list);
        // Waits on the adapter's data rather than its views, since only some rows get laid out.
        until(() -> ((CartListAdapter) list.getAdapter()).getData().size() == 10);
        // The list is measured 600 high but laid out only 300 high, so just the first rows are
        // bound. Rows are then recycled as the list scrolls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);    // a screen of about two of the ten rows
        // Only row 0 is ticked, giving 355.0.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_item));
        assertEquals("355.0", textView(cart.findViewById(R.id.linear_type0), R.id.text_all_price).getText().toString());

        // Forty scrolls of 100 pixels, each followed by settle, reach the end and rebind recycled
        // holders.
        for (int i = 0; i < 40; i++) {    // down to the last row
            list.scrollBy(0, 100);
            settle();
        }
        CartListAdapter adapter = (CartListAdapter) list.getAdapter();
        // Only row 0's item keeps its tick, and the total stays 355.0 after the holders were
        // reused.
        assertTrue(adapter.getData().get(0).isCheck());
        for (int i = 1; i < 10; i++)
            assertTrue(!adapter.getData().get(i).isCheck());
        assertEquals("355.0", textView(cart.findViewById(R.id.linear_type0), R.id.text_all_price).getText().toString());
    }

    @Test
    public void leavingTheDetailWhileItsPictureLoadsIsQuiet() throws Exception {
        signIn();
        final byte[] png = Files.readAllBytes(Paths.get("stubs/server/files/seed/1.png"));
        // Port 0 takes any free port. The handler waits 1500 ms before sending the picture and
        // returns without answering if it is interrupted.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);    // a slow network
        slow.createContext("/", exchange -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                return;
            }
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        slow.start();
        // Goods 1's picture now comes from the slow server, with nanoTime making the path differ
        // on each run.
        find("goods", "goodsId", "1").addProperty("pictureurl",
                "http://127.0.0.1:" + slow.getAddress().getPort() + "/detail" + System.nanoTime() + ".png");
        ActivityController<MallDetailActivity> controller = Robolectric.buildActivity(MallDetailActivity.class,
                new Intent().putExtra("goodsId", "1")).setup();
        final Activity detail = controller.get();
        until(() -> textView(detail, R.id.text_goods_name).length() > 0);
        // The activity is paused, stopped and destroyed while the picture is still on its way.
        controller.pause().stop().destroy();    // the picture is still downloading
        // The test has no assertions: it passes if finishing the answers after destruction throws
        // nothing. The server is stopped with no delay.
        waitForAnswers();
        waitForAnswers();
        slow.stop(0);
    }

    @Test
    public void specSheetOfGoodsWithoutSpecsOpens() throws Exception {
        // An empty items array gives goods 4 no specs before its page is opened.
        find("goods", "goodsId", "4").add("items", new JsonArray());
        final Activity detail = open(MallDetailActivity.class, "goodsId", "4");
        until(() -> textView(detail, R.id.text_goods_name).length() > 0);
        click(detail.findViewById(R.id.text_add_cart));
        View sheet = sheet();
        // The sheet still opens, with an empty spec grid and an empty width field.
        assertEquals(0, ((GridView) sheet.findViewById(R.id.mall_grid_guige_title)).getAdapter().getCount());
        assertEquals("", textView(sheet, R.id.edit_zhubu_width).getText().toString());
    }
}
