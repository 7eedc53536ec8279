/*
 * Robolectric tests of the address screens against the backend from BackendTestBase: openList
 * signs in and reaches the list through the settings screen, then each test adds, edits, deletes
 * or submits a bad address through the form and checks the toast, whether the form finishes, the
 * server's stored addresses array and, after a lifecycle restart, the reloaded list.
 */
package com.mall.smzj.Address;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mall.model.AddressListEntity;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.R;
import com.mall.smzj.Setting.MySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D1 addresses: settings' text_setting_01 opens the list; add (region picker, default switch), edit, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest extends BackendTestBase {

    /**
     * Kept as a controller so a test can replay pause through resume on the list and make it load
     * again.
     */
    private ActivityController<AddressListActivity> list;

    /** Settings → 我的收货地址, as the user opens it. */
    private AddressListActivity openList() throws Exception {
        signIn();
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.text_setting_01).performClick();
        // The list is built from the intent the settings screen started, so it receives whatever
        // that click put into it.
        list = Robolectric.buildActivity(AddressListActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        waitForAnswers();
        return list.get();
    }

    /**
     * Reads the adapter's data rather than visible rows and returns each entry's addressdetail, in
     * list order.
     */
    static List<String> names(Activity activity, int recyclerId) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(recyclerId);
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) recycler.getAdapter()).getData())
            names.add(((AddressListEntity.DataBean) o).getAddressdetail());
        return names;
    }

    /** Clicks the view under root that shows the text (dialog buttons). */

    private JsonArray addresses() {
        // What the server has stored now, so assertions see what was actually saved.
        return server.state().getAsJsonArray("addresses");
    }

    /**
     * The region field edit_address is not set here; it is filled only through the picker dialog.
     */
    private void fill(Activity form, String name, String phone, String detail) {
        ((EditText) form.findViewById(R.id.edit_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.edit_addressdetail)).setText(detail);
    }

    @Test
    public void addedDefaultAddressLeadsTheList() throws Exception {
        AddressListActivity activity = openList();
        // The server starts with two addresses.
        assertEquals(2, names(activity, R.id.recycle_address).size());

        activity.findViewById(R.id.button_add_address).performClick();
        Activity form = launchNext(activity);
        fill(form, "王五", "13912345678", "人民路1号");
        form.findViewById(R.id.edit_address).performClick();
        // Confirms the region picker with its initial selection.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        settle();
        ((Switch) form.findViewById(R.id.switch_address)).setChecked(true);
        form.findViewById(R.id.button_save_address).performClick();
        waitForAnswers();

        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The form is expected to finish within 500 ms of looper time after the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(form.isFinishing());
        // The new address is expected appended at index 2, after the two existing ones.
        JsonObject added = addresses().get(2).getAsJsonObject();
        assertEquals("王五", added.get("name").getAsString());
        assertEquals(((TextView) form.findViewById(R.id.edit_address)).getText().toString(), added.get("address").getAsString());
        // The picked region is stored as parts joined by hyphens, the last of which may be empty.
        assertTrue(added.get("address").getAsString().matches(".+-.+-.*"));
        assertEquals(1, added.get("mark").getAsInt());
        // Saving the new default must leave the first stored address unmarked.
        assertEquals(0, addresses().get(0).getAsJsonObject().get("mark").getAsInt());
        // Replaying the lifecycle makes the list fetch again, and the new default is expected
        // first.
        list.pause().stop().restart().start().resume();
        waitForAnswers();
        assertEquals("人民路1号", names(activity, R.id.recycle_address).get(0));
        assertEquals(3, names(activity, R.id.recycle_address).size());
    }

    @Test
    public void editThenDeleteAnAddress() throws Exception {
        AddressListActivity activity = openList();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycle_address);
        recycler.measure(0, 0);
        // Measuring and laying out the RecyclerView creates its view holders; without it
        // findViewHolderForAdapterPosition returns null.
        recycler.layout(0, 0, 1080, 1920);
        // Row 1 maps to the server's address at index 1, prefilled with 张三.
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_update).performClick();
        Activity form = launchNext(activity);
        assertEquals("张三", ((EditText) form.findViewById(R.id.edit_name)).getText().toString());
        fill(form, "张小三", "13800000009", "文三路201号");
        form.findViewById(R.id.button_save_address).performClick();
        waitForAnswers();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张小三", addresses().get(1).getAsJsonObject().get("name").getAsString());
        assertEquals("13800000009", addresses().get(1).getAsJsonObject().get("phone").getAsString());

        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_update).performClick();
        form = launchNext(activity);
        // The toolbar's right text starts the delete, which asks for confirmation first.
        form.findViewById(R.id.text_toolbor_right).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitForAnswers();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only one address is left on the server.
        assertEquals(1, addresses().size());
        list.pause().stop().restart().start().resume();
        waitForAnswers();
        assertEquals(1, names(activity, R.id.recycle_address).size());
    }

    @Test
    public void wrongPhoneIsRefused() throws Exception {
        AddressListActivity activity = openList();
        activity.findViewById(R.id.button_add_address).performClick();
        Activity form = launchNext(activity);
        // Seven digits instead of eleven.
        fill(form, "王五", "1391234", "人民路1号");
        form.findViewById(R.id.button_save_address).performClick();
        waitForAnswers();

        assertEquals("手机号码格式不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The refused form sent nothing, so the server still has two addresses.
        assertEquals(2, addresses().size());
    }
}
