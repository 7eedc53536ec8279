/*
 * Covers the favourites, footprints and coupons screens reached from the me tab. fromMeTab signs
 * in, shows the tab, taps an entry and follows the started activity, keeping MainActivity in main
 * for checks afterwards. texts reads one TextView per adapter row, with an empty string where a
 * row lacks it, and goodsIds lists the goods ids left in a backend array. The delete tests select
 * a row in edit mode, confirm the dialog and compare that array with what should remain.
 */
package com.mall.smzj.MyActivity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.MainActivity;
import com.mall.smzj.R;
import com.mall.smzj.Small.MallDetailActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab's shopping lists: favourites, footprints, my coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class MyShoppingListsJobTest extends BackendTestBase {

    /**
     * Kept so the coupon test can see MainActivity switch tabs after a coupon is used.
     */
    private MainActivity main;

    /** Opens the screen that the me tab's entry opens, as the user taps it. */
    private Activity fromMeTab(int entry) throws Exception {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_main_check_5));
        // The entries only exist once the me tab's view has been created, so this waits for them.
        until(() -> main.findViewById(entry) != null);
        click(main.findViewById(entry));
        return launchNext(main);
    }

    private List<String> texts(View root, int list, int id) {
        List<String> found = new ArrayList<>();
        RecyclerView rows = laidOut(root.findViewById(list));
        // Runs over every data item, including the footprints' day headers, not only the goods
        // rows.
        for (int i = 0; i < ((BaseQuickAdapter) rows.getAdapter()).getData().size(); i++) {
            TextView text = (TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            // A row without this view gives an empty string, which lets header rows and goods rows
            // sit in one list.
            found.add(text == null ? "" : text.getText().toString());
        }
        return found;
    }

    private List<String> goodsIds(String key) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray(key))
            ids.add(e.getAsJsonObject().get("goodsid").getAsString());
        return ids;
    }

    @Test
    public void favouritesListOpenAndDelete() throws Exception {
        final Activity mine = fromMeTab(R.id.linear_my_01);
        final View root = mine.getWindow().getDecorView();
        until(() -> ((RecyclerView) mine.findViewById(R.id.recycle_list)).getAdapter() != null);
        assertEquals(Arrays.asList("山水壁画", "中式无缝墙布"), texts(root, R.id.recycle_list, R.id.goods_name));

        click(row(root, R.id.recycle_list, 0));
        // Row 0 is 山水壁画, goods id 3.
        assertEquals("3", shadowOf(mine).getNextStartedActivity().getStringExtra("goodsId"));

        click(mine.findViewById(R.id.text_toolbor_right));                     // 编辑
        // In edit mode a tap selects row 1, 中式无缝墙布, instead of opening it.
        click(row(root, R.id.recycle_list, 1));
        click(mine.findViewById(R.id.text_collect_delete));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        until(() -> texts(root, R.id.recycle_list, R.id.goods_name).size() == 1);
        // Only goods 3 remains in the backend's collections.
        assertEquals(Arrays.asList("3"), goodsIds("collections"));
    }

    @Test
    public void favouritesEditWaitsForTheList() throws Exception {
        signIn();
        // The first list request fails, so no adapter is set on the list.
        offline();                                                             // the list request fails
        final MyCollectActivity mine = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        waitForAnswers();
        // Without a list, 编辑 must not enter edit mode, so the label stays 编辑.
        click(mine.findViewById(R.id.text_toolbor_right));                     // 编辑 with no list
        assertEquals("编辑", text(mine, R.id.text_toolbor_right));

        // Points the mall.server property back at the test server so that the manual refresh can
        // load the list.
        System.setProperty("mall.server", server.baseUrl());
        mine.onRefresh((RefreshLayout) mine.findViewById(R.id.refreshLayout));
        until(() -> ((RecyclerView) mine.findViewById(R.id.recycle_list)).getAdapter() != null);
        click(mine.findViewById(R.id.text_toolbor_right));
        assertEquals("完成", text(mine, R.id.text_toolbor_right));
    }

    @Test
    public void footprintsByDayNewestFirstOpenAndDelete() throws Exception {
        final Activity mine = fromMeTab(R.id.linear_my_02);
        final View root = mine.getWindow().getDecorView();
        until(() -> ((RecyclerView) mine.findViewById(R.id.recycle_foot)).getAdapter().getItemCount() == 5);
        // Five rows: each day's header followed by that day's goods, with the later day first (two
        // goods, then one).
        assertEquals(Arrays.asList("2024-06-02", "", "", "2024-06-01", ""), texts(root, R.id.recycle_foot, R.id.text_title));
        assertEquals(Arrays.asList("", "山水壁画", "中式无缝墙布", "", "花鸟壁画"), texts(root, R.id.recycle_foot, R.id.goods_name));

        // The row view is taken before the refresh starts, so the tap lands on it while the reload
        // runs.
        View goods = row(root, R.id.recycle_foot, 4);
        ((MyFootActivity) mine).onRefresh((RefreshLayout) mine.findViewById(R.id.refresh_foot));
        click(goods);                                                          // tapped while the pull to refresh loads
        assertEquals(MallDetailActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        waitForAnswers();

        click(mine.findViewById(R.id.text_toolbor_right));                     // 编辑
        // Row 2 is 中式无缝墙布, under the first header.
        click(row(root, R.id.recycle_foot, 2));
        click(mine.findViewById(R.id.text_foot_delete));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        until(() -> laidOut(root.findViewById(R.id.recycle_foot)).getAdapter().getItemCount() == 4);
        // Goods 4 and 3 remain in the backend's footprints, in that order.
        assertEquals(Arrays.asList("4", "3"), goodsIds("footprints"));
    }

    @Test
    public void couponsUnusedUsedExpiredAndUseGoesToCategories() throws Exception {
        final Activity mine = fromMeTab(R.id.my_click_1);
        final ViewPager pager = (ViewPager) mine.findViewById(R.id.vp_content);
        // Expected titles per tab, in pager order; each tab holds two coupons.
        String[][] titles = {{"中式墙布满200减20", "满300减30"}, {"中式墙布满200减20", "北欧墙布9折"},
                {"五一满200减25", "春季满100减10"}};
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            // instantiateItem returns the fragment the pager already holds for that tab, which
            // gives access to its view.
            final View page = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
            until(() -> ((RecyclerView) page.findViewById(R.id.recycle_goods)).getAdapter().getItemCount() == 2);
            assertEquals(Arrays.asList(titles[tab]), texts(page, R.id.recycle_goods, R.id.text_coupon_title));
        }

        pager.setCurrentItem(0);
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        // The use button on the first coupon of tab 0 must be visible.
        View use = row(page, R.id.recycle_goods, 0).findViewById(R.id.text_get_coupon);
        assertEquals(View.VISIBLE, use.getVisibility());
        click(use);
        // Using a coupon returns to MainActivity with its second tab, the categories, checked.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main_check_2)).isChecked());
    }
}
