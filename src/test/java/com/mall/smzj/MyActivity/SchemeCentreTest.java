package com.mall.smzj.MyActivity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The scheme centre and the material centre, opened from the me tab: lists, rename, edit mode's delete.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeCentreTest extends BackendTestBase {

    /** Signs in and taps the me tab's entry; answers the screen it opened, loaded. */
    private FragmentActivity openFromMe(int entry) throws Exception {
        signIn();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForAnswers();
        main.findViewById(R.id.rb_main_check_5).performClick();
        waitForAnswers();
        main.findViewById(entry).performClick();
        return (FragmentActivity) launchNext(main);
    }

    private static RecyclerView list(FragmentActivity centre, int tab) {
        Fragment page = centre.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycle_goods);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData())
            names.add(row instanceof Sceme2DEntity.DataBean.RowsBean ? ((Sceme2DEntity.DataBean.RowsBean) row).getPicturename()
                    : ((com.mall.model.Sceme3DEntity.DataBean.RowsBean) row).getPicturename());
        return names;
    }

    /** Types the title into the open SchemeDialog and saves. */
    private static void title(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_scheme_title)).setText(title);
        dialog.findViewById(R.id.button_save_title).performClick();
    }

    /** Taps the button with this text in the latest dialog. */
    private static void tap(String text) {
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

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
        assertEquals(Arrays.asList("我的书房方案", "我的客厅方案"), names(mine));
        assertEquals(Arrays.asList("我的客厅3D", "我的卧室3D"), names(list(centre, 1)));
        assertEquals(Arrays.asList("中式卧室", "北欧客厅"), names(list(centre, 2)));
        assertEquals(Arrays.asList("中式卧室3D", "北欧客厅3D"), names(list(centre, 3)));

        // rename: an empty title is refused by the dialog, a new one is kept
        View title = mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.scheme_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        title.performClick();
        settle();
        title(" ");
        assertEquals("请输入方案名称", ShadowToast.getTextOfLatestToast());
        title("书房新方案");
        waitForAnswers();
        assertEquals(Arrays.asList("书房新方案", "我的客厅方案"), names(mine));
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
        assertEquals(2, stateNames("schemes2D", 0).size());
        assertEquals(0, names(mine).size());
    }

    @Test
    public void scheme3DDetailRenamesAndDeletes() throws Exception {
        FragmentActivity centre = openFromMe(R.id.my_click_3);
        list(centre, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = launchNext(centre);
        assertEquals("我的客厅3D", ((TextView) detail.findViewById(R.id.scheme_title)).getText().toString());

        detail.findViewById(R.id.scheme_title).performClick();
        settle();
        title("客厅新3D");
        waitForAnswers();
        assertEquals("客厅新3D", ((TextView) detail.findViewById(R.id.scheme_title)).getText().toString());
        assertEquals(Arrays.asList("我的卧室3D", "客厅新3D"), stateNames("schemes3D", 1));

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
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        centre.findViewById(R.id.text_collect_delete).performClick();
        tap("确定");
        waitForAnswers();
        assertEquals(Arrays.asList("我的卧室"), stateNames("materials", 1));
        assertEquals(Arrays.asList("我的卧室"), names(list(centre, 0)));
    }
}
