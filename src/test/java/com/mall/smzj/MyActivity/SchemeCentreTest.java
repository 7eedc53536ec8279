/*
 * Robolectric tests for the scheme centre and the material centre, run against the test server in
 * `server`. Each test signs in and opens a centre, either through MainActivity's me tab or by
 * building the activity directly. It waits for the server's answers, then drives the pages through
 * their views and dialogs. Results are checked two ways: in the pages' adapter rows (`list` lays a
 * page out, `names` reads it) and in the server's JSON state (`stateNames`). Two tests start
 * offline through `editedWhileOffline`, which also registers `Thrown` on the default EventBus to
 * collect exceptions thrown by subscriber methods.
 */
package com.mall.smzj.MyActivity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mall.model.Sceme2DEntity;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.MainActivity;
import com.mall.smzj.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scheme centre and the material centre, opened from the me tab: lists, rename, edit mode's delete.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeCentreTest extends BackendTestBase {

    /** Signs in and taps the me tab's entry; answers the screen it opened, loaded. */
    private FragmentActivity openFromMe(int entry) throws Exception {
        // Sign-in comes before MainActivity is built. Each waitForAnswers lets the requests
        // started by the previous step finish before the next tap.
        signIn();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForAnswers();
        // Taps the me tab first, so that the entry view clicked next is the one shown on that tab.
        main.findViewById(R.id.rb_main_check_5).performClick();
        waitForAnswers();
        main.findViewById(entry).performClick();
        // The cast is needed because `list` reads the pages through the support fragment manager.
        return (FragmentActivity) launchNext(main);
    }

    /**
     * Takes the page at index `tab` of the support fragment manager, on the assumption that its
     * order matches the pager's tabs.
     */
    private static RecyclerView list(FragmentActivity centre, int tab) {
        Fragment page = centre.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycle_goods);
        // Measures at an exact 720 by 4000 and lays out, so that every row of these short lists
        // gets a view holder. Without layout, findViewHolderForAdapterPosition answers null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /**
     * Accepts both row types that the pages hold. The 2D and 3D entities have no shared type here,
     * so each one is cast on its own, and any other row type fails with ClassCastException.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData())
            names.add(row instanceof Sceme2DEntity.DataBean.RowsBean ? ((Sceme2DEntity.DataBean.RowsBean) row).getPicturename()
                    : ((com.mall.model.Sceme3DEntity.DataBean.RowsBean) row).getPicturename());
        return names;
    }

    /** Types the title into the open SchemeDialog and saves. */
    private static void title(String title) {
        // Relies on the title dialog being the latest one shown. After a refused title the same
        // dialog is still the latest, so it can be typed into again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_scheme_title)).setText(title);
        dialog.findViewById(R.id.button_save_title).performClick();
    }

    /** Taps the button with this text in the latest dialog. */
    private static void tap(String text) {
        // Searches the whole decor view of the latest dialog rather than a known id, because the
        // button is found only by its text.
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /**
     * Depth-first search that answers the first TextView whose text equals `text` exactly, or null
     * when none does.
     */
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup ends
        // the search without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The centre opened while each page's first list request fails, 编辑 tapped with no list yet; then back online. */
    private FragmentActivity editedWhileOffline(Class<? extends FragmentActivity> page) throws Exception {
        signIn();
        // `Thrown` is registered before the activity is built, so exceptions from the pages'
        // handlers during the failed first load are collected too.
        Thrown thrown = new Thrown();
        EventBus.getDefault().register(thrown);
        offline();
        FragmentActivity centre = Robolectric.buildActivity(page).setup().get();
        waitForAnswers();                                           // each page's first list request fails
        click(centre, R.id.text_toolbor_right);                     // 编辑 with no list yet
        // The toolbar's right button reads 完成 once edit mode is on, even though no list has loaded
        // yet.
        assertEquals("完成", text(centre, R.id.text_toolbor_right));
        // The collected throwables are printed as the message, so a failure shows what the
        // handlers threw.
        assertTrue(thrown.caught.toString(), thrown.caught.isEmpty());

        // Puts the server address back in `mall.server`, so that requests made after this point,
        // such as the tests' manual onRefresh calls, reach the server again.
        System.setProperty("mall.server", server.baseUrl());
        return centre;
    }

    /** Back on the first tab from the second, edit mode is over: a tap on its first picture opens the viewer, its tick kept. */
    private ViewPager firstTabOpensItsPictureAfterTheSecond(FragmentActivity centre) {
        ViewPager pager = (ViewPager) centre.findViewById(R.id.vp_content);
        // Goes to tab 1 and back to tab 0, with `settle` after each move so the pager finishes
        // switching before the next step.
        pager.setCurrentItem(1);
        settle();
        pager.setCurrentItem(0);
        settle();
        click(list(centre, 0).findViewHolderForAdapterPosition(0).itemView);
        // Outside edit mode a tap on a row opens the picture viewer as a dialog. In edit mode the
        // same tap would only toggle the row's tick.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());     // the picture viewer
        // The tick set by 全选 before leaving the tab stays on the first row's entity after edit
        // mode ends.
        assertTrue(((Sceme2DEntity.DataBean.RowsBean) ((BaseQuickAdapter) list(centre, 0).getAdapter()).getData().get(0)).isChecked());
        return pager;
    }

    /** What the bus caught from a page's handler that threw (the bus logs it and goes on). */
    public static class Thrown {
        /**
         * Filled from the bus's thread as each SubscriberExceptionEvent arrives. EventBus posts
         * that event when a subscriber method throws, and otherwise only logs the throwable.
         */
        final List<Throwable> caught = new ArrayList<>();

        @Subscribe
        public void onEvent(SubscriberExceptionEvent event) {
            caught.add(event.throwable);
        }
    }

    /**
     * Keeps the `picturename` of each entry in the state array `kind` whose `userid` equals
     * `userid`, in the server's order. After the rename below, `schemes2D` for user 1 gives
     * [我的客厅方案, 书房新方案], while the page still lists the renamed scheme first.
     */
    private List<String> stateNames(String kind, int userid) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("userid").getAsInt() == userid)
                names.add(e.getAsJsonObject().get("picturename").getAsString());
        }
        return names;
    }

    @Test
    public void schemeCentreListsRenamesAndDeletes() throws Exception {
        FragmentActivity centre = openFromMe(R.id.my_click_3);
        RecyclerView mine = list(centre, 0);
        // The four tabs are read in pager order: my 2D, my 3D, then the two lists that hold other
        // schemes.
        assertEquals(Arrays.asList("我的书房方案", "我的客厅方案"), names(mine));
        assertEquals(Arrays.asList("我的客厅3D", "我的卧室3D"), names(list(centre, 1)));
        assertEquals(Arrays.asList("中式卧室", "北欧客厅"), names(list(centre, 2)));
        assertEquals(Arrays.asList("中式卧室3D", "北欧客厅3D"), names(list(centre, 3)));

        // rename: an empty title is refused by the dialog, a new one is kept
        View title = mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.scheme_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        title.performClick();
        settle();
        // A title of only a space is refused with a toast, and the dialog stays open for the next
        // try.
        title(" ");
        assertEquals("请输入方案名称", ShadowToast.getTextOfLatestToast());
        title("书房新方案");
        waitForAnswers();
        assertEquals(Arrays.asList("书房新方案", "我的客厅方案"), names(mine));
        // The list and the server disagree on order: the page keeps the renamed row in place,
        // while the server now holds it last.
        assertEquals(Arrays.asList("我的客厅方案", "书房新方案"), stateNames("schemes2D", 1));

        // edit mode: deleting with nothing selected is refused; select all and delete
        centre.findViewById(R.id.text_toolbor_right).performClick();
        settle();
        centre.findViewById(R.id.text_collect_delete).performClick();
        settle();
        assertEquals("请选择要删除的方案", ShadowToast.getTextOfLatestToast());
        centre.findViewById(R.id.check_all).performClick();
        settle();
        centre.findViewById(R.id.text_collect_delete).performClick();
        tap("确定");
        waitForAnswers();
        assertEquals(0, stateNames("schemes2D", 1).size());
        // Only user 1's schemes go. The two entries with userid 0 stay in the server state.
        assertEquals(2, stateNames("schemes2D", 0).size());
        assertEquals(0, names(mine).size());
    }

    @Test
    public void scheme3DDetailRenamesAndDeletes() throws Exception {
        FragmentActivity centre = openFromMe(R.id.my_click_3);
        // Outside edit mode a tap on a 3D row starts the detail activity, which `launchNext` then
        // builds.
        list(centre, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = launchNext(centre);
        assertEquals("我的客厅3D", ((TextView) detail.findViewById(R.id.scheme_title)).getText().toString());

        detail.findViewById(R.id.scheme_title).performClick();
        settle();
        title("客厅新3D");
        waitForAnswers();
        assertEquals("客厅新3D", ((TextView) detail.findViewById(R.id.scheme_title)).getText().toString());
        assertEquals(Arrays.asList("我的卧室3D", "客厅新3D"), stateNames("schemes3D", 1));

        // Deleting from the detail page confirms with 确定 and then finishes the detail activity.
        detail.findViewById(R.id.image_del).performClick();
        tap("确定");
        waitForAnswers();
        assertEquals(Arrays.asList("我的卧室3D"), stateNames("schemes3D", 1));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void materialCentreDeletesTheSelectedMaterial() throws Exception {
        FragmentActivity centre = openFromMe(R.id.my_click_resoure);
        RecyclerView mine = list(centre, 0);
        assertEquals(Arrays.asList("我的客厅", "我的卧室"), names(mine));

        centre.findViewById(R.id.text_toolbor_right).performClick();
        settle();
        // In edit mode a tap on a row selects it instead of opening it, so only the first material
        // is deleted.
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        centre.findViewById(R.id.text_collect_delete).performClick();
        tap("确定");
        waitForAnswers();
        assertEquals(Arrays.asList("我的卧室"), stateNames("materials", 1));
        assertEquals(Arrays.asList("我的卧室"), names(list(centre, 0)));
    }

    @Test
    public void schemeCentrePagesListAgainWhenTheirViewIsMadeAgain() throws Exception {
        signIn();
        ActivityController<ScemeActivity> controller = Robolectric.buildActivity(ScemeActivity.class).setup();
        waitForAnswers();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // Copies the first four fragments, because the manager's own list changes while pages are
        // detached and attached.
        List<Fragment> pages = new ArrayList<>(fm.getFragments().subList(0, 4));
        String[][] expected = {{"我的书房方案", "我的客厅方案"}, {"我的客厅3D", "我的卧室3D"}, {"中式卧室", "北欧客厅"},
                {"中式卧室3D", "北欧客厅3D"}};
        for (int tab = 0; tab < pages.size(); tab++) {
            // as a pager that keeps its page but not the page's view: the same fragment makes its view again
            fm.beginTransaction().detach(pages.get(tab)).commitNow();
            fm.beginTransaction().attach(pages.get(tab)).commitNow();
            waitForAnswers();
            assertEquals(Arrays.asList(expected[tab]), names(laidOut(pages.get(tab).getView().findViewById(R.id.recycle_goods))));
        }
        // Only the first two pages are checked as registered on EventBus while the activity is
        // alive.
        assertTrue(EventBus.getDefault().isRegistered(pages.get(0)));
        assertTrue(EventBus.getDefault().isRegistered(pages.get(1)));

        // After destroy, neither the activity nor any of the four pages is left registered on
        // EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
        for (Fragment page : pages)
            assertFalse(EventBus.getDefault().isRegistered(page));
    }

    @Test
    public void schemeCentreEditsOnceItsListsComeAndEditModeEndsOnEachTab() throws Exception {
        FragmentActivity centre = editedWhileOffline(ScemeActivity.class);
        Fragment mine = centre.getSupportFragmentManager().getFragments().get(0);
        ((Sceme2DFragment) mine).onRefresh((RefreshLayout) mine.getView().findViewById(R.id.refreshLayout));
        Fragment mine3D = centre.getSupportFragmentManager().getFragments().get(1);
        ((Sceme3DFragment) mine3D).onRefresh((RefreshLayout) mine3D.getView().findViewById(R.id.refreshLayout));
        waitForAnswers();
        click(centre, R.id.check_all);
        // 全选 counts the two schemes on the first tab.
        assertEquals("已选择2个方案", text(centre, R.id.text_check_number));

        // leaving a tab ends its edit mode: a tap on a scheme there opens it again
        ViewPager pager = firstTabOpensItsPictureAfterTheSecond(centre);

        pager.setCurrentItem(1);
        settle();
        // Turns edit mode on for my 3D. Leaving that tab and coming back must end it, so the tap
        // below starts Scene3DDetailActivity instead of selecting the row.
        click(centre, R.id.text_toolbor_right);                     // 编辑 on my 3D
        pager.setCurrentItem(0);
        settle();
        pager.setCurrentItem(1);
        settle();
        click(list(centre, 1).findViewHolderForAdapterPosition(0).itemView);
        assertEquals(Scene3DDetailActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void materialCentreEditsOnceItsListComesAndEditModeEndsOnTheSystemTab() throws Exception {
        FragmentActivity centre = editedWhileOffline(MaterialActivity.class);
        Fragment mine = centre.getSupportFragmentManager().getFragments().get(0);
        ((MaterialFragment) mine).onRefresh((RefreshLayout) mine.getView().findViewById(R.id.refreshLayout));
        waitForAnswers();
        click(centre, R.id.check_all);
        assertEquals("已选择2个素材", text(centre, R.id.text_check_number));

        // The helper's tab 1 is the system tab here, and leaving for it ends edit mode on the
        // first tab.
        firstTabOpensItsPictureAfterTheSecond(centre);              // the system tab ends the edit mode
    }
}
