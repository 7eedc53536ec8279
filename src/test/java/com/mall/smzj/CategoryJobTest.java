package com.mall.smzj;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.mall.Adapter.ClassifyPopAdapter;
import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.model.ClassifyPopEntity;
import com.mall.model.ShouyeGoodsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The category tab: the backend's top categories as tabs, each page the goods of its category; the filter sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobTest extends BackendTestBase {

    /**
     * Set by openCategoryTab before each test; goodsOnPage reads pager.
     */
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void openCategoryTab() throws Exception {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForAnswers();
        // The second tab is shown and its categories load from the backend during the wait that
        // follows.
        main.findViewById(R.id.rb_main_check_2).performClick();
        waitForAnswers();
        pager = (ViewPager) main.findViewById(R.id.vp_content);
    }

    @Test
    public void tabsAreTheTopCategoriesAndAPageListsItsGoods() throws Exception {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        // The tab titles come in the backend's order, behind a first tab for all goods.
        assertEquals(Arrays.asList("全部", "无缝墙布", "壁画"), titles);

        tabs.getTabAt(2).select();
        waitForAnswers();
        assertEquals(Arrays.asList("山水壁画", "花鸟壁画", "中式花鸟壁画"), goodsOnPage(2));
    }

    @Test
    public void subCategoryFilterNarrowsTheList() throws Exception {
        // Before filtering, the all tab lists five goods; after choosing the subcategory, it lists
        // two.
        assertEquals(5, goodsOnPage(0).size());
        main.findViewById(R.id.text_click_shaixuan).performClick();
        settle();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) sheet.getContentView().findViewById(R.id.recycle_classify);
        ClassifyPopAdapter adapter = (ClassifyPopAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            ClassifyPopEntity entity = adapter.getData().get(i);
            // Header rows carry no category, so only item rows are matched by name; every match is
            // tapped.
            if (!entity.isHeader && entity.t.getCategoryName().equals("中式"))
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        sheet.getContentView().findViewById(R.id.text_click_aure).performClick();
        waitForAnswers();

        assertEquals(Arrays.asList("中式无缝墙布", "中式花鸟壁画"), goodsOnPage(0));
    }

    @Test
    public void eachPageIsShownOnceAfterThePageIsRecreated() throws Exception {
        // A new home screen, separate from main, so that recreating it leaves the fields set in
        // setup alone.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitForAnswers();
        controller.get().findViewById(R.id.rb_main_check_2).performClick();
        waitForAnswers();
        controller.recreate();
        waitForAnswers();
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.mall.fragment.Fragment02) {
                ViewPager pages = (ViewPager) tab.getView().findViewById(R.id.vp_content);
                assertEquals(3, pages.getAdapter().getCount());
                // The pager may hold at most its three pages, so a recreated tab that added its
                // pages a second time would fail here.
                assertTrue(pages.getChildCount() <= 3);
            }
        }
    }

    @Test
    public void filterConfirmedWhenTheCategoriesFailedToLoadIsQuiet() throws Exception {
        offline();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        offline.findViewById(R.id.rb_main_check_2).performClick();
        waitForAnswers();
        offline.findViewById(R.id.text_click_shaixuan).performClick();
        settle();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.text_click_aure).performClick();
        settle();
        // With the categories failed, the pager never got an adapter, and confirming the filter
        // does not create one.
        assertNull(((ViewPager) offline.findViewById(R.id.vp_content)).getAdapter());
    }

    private List<String> goodsOnPage(int position) {
        // The fragment for the position, asked from the pager's adapter; its view must already
        // exist for the list to be read.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycle_goods);
        List<String> names = new ArrayList<>();
        for (ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean goods : ((ShouyeGoodsAdapter) list.getAdapter()).getData())
            names.add(goods.getGoodsname());
        return names;
    }
}
