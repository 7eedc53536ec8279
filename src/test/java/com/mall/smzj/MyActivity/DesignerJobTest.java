/*
 * Exercises the designer centre against the test backend. centre() signs in, grants picture
 * permissions and starts DesignerActivity with a colour name and image extra, keeping the
 * controller in the centre field for later lifecycle calls and lookups. brief() taps a designer
 * row, follows the started DemandActivity, fills the form and attaches a described site photo,
 * leaving the hobby field for each test to decide. Tests then submit and compare the backend's
 * wallet, record and brief arrays with the seeded counts, or read the lists, the records screen
 * and the scene fragment. The last two tests recreate fragment views or the whole form to check
 * what must survive.
 */
package com.mall.smzj.MyActivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Designer services: the designer centre (DesignerActivity) with the creative fund, its records, the designers
 * and the user's briefs; a paid brief with a site photo (DemandActivity); a fund too short; a field left empty.
 * Seed: 400.00 in the fund, 王设计 at 300.00, 陈设计 at 800.00, two briefs, three records.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerJobTest extends BackendTestBase {

    /**
     * Set by each call to centre(). brief() and the tests use it to reach the current centre and
     * to drive pause and resume.
     */
    private ActivityController<DesignerActivity> centre;

    private Activity centre() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The colour extras given here are what every brief started from this centre must carry
        // forward.
        centre = Robolectric.buildActivity(DesignerActivity.class, new Intent()
                .putExtra("color_name", "现代简约").putExtra("color_img", "/files/seed/1.png")).setup();
        waitForAnswers();
        return centre.get();
    }

    private static View row(View parent, int position) {
        RecyclerView list = (RecyclerView) parent.findViewById(R.id.recycle_list);
        // A RecyclerView with no size lays out no rows. Measuring and laying it out at 720 by 1280
        // creates the holder for the position, which findViewHolderForAdapterPosition would
        // otherwise not find.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The brief of the designer in that row, filled in (hobby left out) with a described site photo. */
    private Activity brief(int designer) throws Exception {
        // Calls centre() itself, so every brief starts from a newly built, signed-in centre.
        row(root(centre()), designer).performClick();
        Activity demand = launchNext(centre.get());
        // The two arrays are paired by index: six fields are filled, and hobby is left to the
        // caller.
        int[] fields = {R.id.edit_title, R.id.edit_people, R.id.edit_age, R.id.edit_occupation, R.id.edit_character, R.id.edit_style};
        String[] values = {"卧室墙面", "2", "30", "工程师", "开朗", "现代简约"};
        for (int i = 0; i < fields.length; i++)
            ((EditText) demand.findViewById(fields[i])).setText(values[i]);
        // Position 0 of the photo list is the slot used for choosing a picture.
        View photo = ((RecyclerView) demand.findViewById(R.id.recycle_image)).findViewHolderForAdapterPosition(0).itemView;
        photo.findViewById(R.id.image_choose).performClick();
        pick(demand, pictureUri("image:7", Color.GREEN));
        waitForAnswers(); // compressed on a worker thread, then uploaded
        // Tapping the caption opens the description dialog; settle lets it show before it is
        // looked up.
        photo.findViewById(R.id.text_content).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_scheme_title)).setText("卧室朝南");
        // Saving sets 卧室朝南 as this photo's description, which the stored brief later carries as
        // scene_describe.
        dialog.findViewById(R.id.button_save_title).performClick();
        settle();
        return demand;
    }

    private String balance() {
        // Reads the first wallet in the backend state, which these tests treat as the user's
        // creative fund.
        return state("designerWallets").get(0).getAsJsonObject().get("balance").getAsString();
    }

    @Test
    public void paidBriefWithSitePhotoIsStored() throws Exception {
        // Row 0 is 王设计 at 300.00, within the 400.00 fund.
        Activity demand = brief(0);
        ((EditText) demand.findViewById(R.id.edit_hobby)).setText("旅行");
        demand.findViewById(R.id.button_commit).performClick();
        waitForAnswers();

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(demand.isFinishing());
        // 400.00 minus the 300.00 fee leaves 100.00.
        assertEquals("100.00", balance());
        // Index 3 is the record added after the three seeded ones; it holds the fee as a negative
        // amount.
        JsonObject record = state("designerRecords").get(3).getAsJsonObject();
        assertEquals("-300.00", record.get("money").getAsString());
        assertEquals("王设计", record.get("designer_name").getAsString());
        // Index 2 is the first brief after the two seeded ones.
        JsonObject brief = state("designerBriefs").get(2).getAsJsonObject();
        assertEquals("卧室墙面", brief.get("title").getAsString());
        assertEquals("旅行", brief.get("hobby").getAsString());
        assertEquals("现代简约", brief.get("color_name").getAsString());
        JsonObject scene = brief.getAsJsonArray("scene_list").get(0).getAsJsonObject();
        assertTrue(scene.get("scene_img").getAsString().startsWith(server.baseUrl() + "/files/"));
        assertEquals("卧室朝南", scene.get("scene_describe").getAsString());

        // Pausing and resuming the centre must fetch the fund again, so the toolbar shows the
        // reduced balance.
        centre.pause().resume();
        waitForAnswers();
        assertEquals("创意金余额：100.00", text(root(centre.get()), R.id.text_toolbor_right));
    }

    @Test
    public void fundRecordsAndBriefsWithTheirReply() throws Exception {
        Activity centre = centre();
        assertEquals("创意金余额：400.00", text(root(centre), R.id.text_toolbor_right));
        assertEquals("王设计", text(row(root(centre), 0), R.id.text_name));
        assertEquals("陈设计", text(row(root(centre), 1), R.id.text_name));

        // Tapping the balance in the toolbar opens the records screen.
        centre.findViewById(R.id.text_toolbor_right).performClick();
        Activity records = launchNext(centre);
        assertEquals("400.00", text(root(records), R.id.text_money));
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recycle_record);
        assertEquals(3, ((BaseQuickAdapter) list.getAdapter()).getData().size());

        // The second radio button switches to the user's briefs, which are found below as a
        // Fragment_designer_scene among the centre's fragments.
        centre.findViewById(R.id.rb_designer_check_2).performClick();
        waitForAnswers();
        View briefs = null;
        // The local variable named centre hides the field, so this.centre is needed to reach the
        // controller.
        for (Fragment f : this.centre.get().getSupportFragmentManager().getFragments())
            if (f instanceof Fragment_designer_scene)
                briefs = f.getView();
        assertEquals("儿童房设计", text(row(briefs, 0), R.id.text_name));
        assertEquals("设 计 中", text(row(briefs, 0), R.id.text_result));
        View done = row(briefs, 1);
        assertEquals("设计完成", text(done, R.id.text_result));

        // On a finished brief, the result label opens a dialog and the look label opens the brief
        // read-only.
        done.findViewById(R.id.text_result).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        done.findViewById(R.id.text_look).performClick();
        Activity view = launchNext(centre);
        assertEquals("客厅墙面设计", text(root(view), R.id.edit_title));
        // In read-only mode the fields are disabled and the submit button is hidden.
        assertFalse(view.findViewById(R.id.edit_title).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.button_commit).getVisibility());
    }

    @Test
    public void briefIsRefusedWhenTheFundIsShort() throws Exception {
        // Row 1 is 陈设计 at 800.00, more than the 400.00 fund.
        Activity demand = brief(1);
        ((EditText) demand.findViewById(R.id.edit_hobby)).setText("旅行");
        demand.findViewById(R.id.button_commit).performClick();
        waitForAnswers();

        assertEquals("创意金余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(demand.isFinishing());
        // A refusal changes nothing: the fund, the three records and the two briefs stay as
        // seeded.
        assertEquals("400.00", balance());
        assertEquals(3, state("designerRecords").size());
        assertEquals(2, state("designerBriefs").size());
    }

    @Test
    public void briefWithAFieldLeftEmptyIsRefused() throws Exception {
        Activity demand = brief(0);
        // Hobby is left empty, so submission stops at the hobby prompt before any charge is made.
        demand.findViewById(R.id.button_commit).performClick();
        waitForAnswers();

        assertEquals("请输入兴趣爱好", ShadowToast.getTextOfLatestToast());
        assertEquals("400.00", balance());
        assertEquals(2, state("designerBriefs").size());
    }

    @Test
    public void eachDesignerCentreKeepsItsColour() throws Exception {
        Activity first = centre();
        // A second centre with another colour exists alongside the first, and each must keep its
        // own extras.
        Activity second = Robolectric.buildActivity(DesignerActivity.class, new Intent()
                .putExtra("color_name", "北欧清新").putExtra("color_img", "/files/seed/2.png")).setup().get();
        waitForAnswers();

        // getNextStartedActivity takes the intent off the queue, so each check reads the activity
        // just started.
        row(root(first), 0).performClick();
        Intent brief = shadowOf(first).getNextStartedActivity();
        assertEquals("现代简约", brief.getStringExtra("color_name"));
        assertEquals("/files/seed/1.png", brief.getStringExtra("color_img"));
        row(root(second), 0).performClick();
        assertEquals("北欧清新", shadowOf(second).getNextStartedActivity().getStringExtra("color_name"));

        // the lists' views made again on the same fragments, as a pager that keeps its pages but not their views does
        first.findViewById(R.id.rb_designer_check_2).performClick();
        waitForAnswers();
        // this.centre still holds the first centre's controller, because the second was built
        // without going through centre().
        FragmentManager fm = this.centre.get().getSupportFragmentManager();
        // The fragment list is copied so the loop does not walk a list that the transactions
        // change.
        for (Fragment list : new ArrayList<>(fm.getFragments())) {
            if (!(list instanceof Fragment_designer) && !(list instanceof Fragment_designer_scene))
                continue;
            fm.beginTransaction().detach(list).commitNow();
            fm.beginTransaction().attach(list).commitNow();
            waitForAnswers();
            // Two rows again, whether designers or briefs, show that each fragment refills its
            // newly created view.
            assertEquals(2, ((BaseQuickAdapter) ((RecyclerView) list.getView().findViewById(R.id.recycle_list)).getAdapter()).getData().size());
            if (list instanceof Fragment_designer) {
                // Row 0 of the recreated designer list must still start a brief with the first
                // centre's colour.
                row(list.getView(), 0).performClick();
                assertEquals("现代简约", shadowOf(first).getNextStartedActivity().getStringExtra("color_name"));
            }
        }
    }

    @Test
    public void sitePhotoRowsAndTheirDescriptionDialog() throws Exception {
        row(root(centre()), 0).performClick();
        // Built from the started intent with its controller kept, so the form can be recreated at
        // the end.
        ActivityController<DemandActivity> form = Robolectric.buildActivity(DemandActivity.class,
                shadowOf(centre.get()).getNextStartedActivity()).setup();
        waitForAnswers();
        RecyclerView photos = (RecyclerView) form.get().findViewById(R.id.recycle_image);
        RecyclerView.ViewHolder first = photos.findViewHolderForAdapterPosition(0);
        first.itemView.findViewById(R.id.image_choose).performClick();
        pick(form.get(), pictureUri("image:8", Color.BLUE));
        waitForAnswers();
        first.itemView.findViewById(R.id.text_content).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_scheme_title)).setText("卧室朝南");
        dialog.findViewById(R.id.button_save_title).performClick();
        settle();
        assertEquals("卧室朝南", text(first.itemView, R.id.text_content));

        // the row reused for the second photo, which has no description yet
        photos.getAdapter().bindViewHolder(first, 1);
        assertEquals("", text(first.itemView, R.id.text_content));
        photos.getAdapter().bindViewHolder(first, 0);

        // the description dialog open while the page is made again (a turn of the device)
        first.itemView.findViewById(R.id.text_content).performClick();
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        recreatedWithoutDialogs(form, "demandDialog");
    }
}
