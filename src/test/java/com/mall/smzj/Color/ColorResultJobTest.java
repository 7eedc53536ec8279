/*
 * Tests the screen shown after the colour analysis. It is opened with a fixed intent whose liked
 * colours match the analysis test and whose disliked colours are five. controller builds the
 * activity, idles the main looper 1.5 s so the delayed picture load runs, then waits for server
 * answers; result returns that activity. The tests cover the three picture rows and the more page,
 * and saving to the gallery once storage is granted. They also cover saving to the designer centre
 * through a title dialog, and opening the designers, including after an earlier instance was left
 * before its load.
 */
package com.mall.smzj.Color;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.MyActivity.DesignerActivity;
import com.mall.smzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After the colour analysis (ColorResultActivity, here with the liked colours of 现代简约): the style's
 * pictures in three rows and their "more" screen; saving the result to the gallery and to the designer
 * centre; the toolbar's way to the designers.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorResultJobTest extends BackendTestBase {

    private Activity result() throws Exception {
        return controller().get();
    }

    /**
     * Colours travel as string lists of numbers. The ten liked ones include four of 13-16, which
     * gives 现代简约 as asserted below.
     */
    private static Intent intent() {
        return new Intent()
                .putStringArrayListExtra("like", new ArrayList<>(Arrays.asList("13", "14", "15", "16", "5", "6", "7", "1", "2", "3")))
                .putStringArrayListExtra("no_like", new ArrayList<>(Arrays.asList("4", "8", "9", "10", "11")));
    }

    private ActivityController<ColorResultActivity> controller() throws Exception {
        ActivityController<ColorResultActivity> controller = Robolectric.buildActivity(ColorResultActivity.class, intent()).setup();
        // 1.5 s covers the picture load, which starts 1 to 1.5 s after opening; idling less could
        // leave the rows empty when they are asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitForAnswers();
        return controller;
    }

    /** Grants what the activity asked for last, as the user does in the system prompt. */
    private void grant(Activity activity) {
        // Grants the permissions in the application shadow so later permission checks pass. It
        // then delivers the result callback with the same request code and every permission marked
        // granted, as the system prompt would.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    private static int rows(Activity activity, int id) {
        // Counts the adapter's data list, not getItemCount, so header and footer views of the
        // BaseQuickAdapter are not counted.
        return ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(id)).getAdapter()).getData().size();
    }

    @Test
    public void stylePicturesShowInThreeRowsAndMorePagesOn() throws Exception {
        Activity result = result();
        assertEquals(6, rows(result, R.id.recycle_img_02));
        assertEquals(3, rows(result, R.id.recycle_img_03));
        assertEquals(3, rows(result, R.id.recycle_img_04));
        // Only the first row's more link is expected to show here; on the last row it is GONE,
        // taking no space.
        assertEquals(View.VISIBLE, result.findViewById(R.id.text_img02_more).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.text_img04_more).getVisibility());

        result.findViewById(R.id.text_img02_more).performClick();
        Activity more = launchNext(result);
        assertEquals("生活方式定位", ((TextView) more.findViewById(R.id.text_toolbor_tit)).getText().toString());
        // pages of 5: the list, laid out, asks for the second page itself
        assertEquals(7, rows(more, R.id.recycle_img));
    }

    @Test
    public void resultSavesToGalleryAndDesignerCentreAndLeadsToDesigners() throws Exception {
        signIn();
        Activity result = result();

        // Saving asks for storage first. The request is checked to include WRITE_EXTERNAL_STORAGE
        // and then answered by hand in the same three steps as grant.
        result.findViewById(R.id.text_save).performClick();
        settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(result).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        result.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        waitForAnswers();
        // Exactly one file is expected in the public Pictures directory, so a second save within
        // this test would break the count.
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
        // The first broadcast sent must be the media scan of the new file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        // The toolbar's right button starts the designers with the style name and a picture
        // address under the test server's files path, so the picture is uploaded before the
        // designers open.
        result.findViewById(R.id.text_toolbor_right).performClick();
        waitForAnswers();
        Intent designers = shadowOf(result).getNextStartedActivity();
        assertEquals(DesignerActivity.class.getName(), designers.getComponent().getClassName());
        assertEquals("现代简约", designers.getStringExtra("color_name"));
        assertTrue(designers.getStringExtra("color_img").startsWith(server.baseUrl() + "/files/"));

        result.findViewById(R.id.text_save_line).performClick();
        waitForAnswers();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_scheme_title)).setText("我的色彩");
        dialog.findViewById(R.id.button_save_title).performClick();
        waitForAnswers();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The first stored colour result must carry the typed title, the style and user id 1, the
        // user signIn logs in here.
        JsonObject saved = server.state().getAsJsonArray("colorResults").get(0).getAsJsonObject();
        assertEquals("我的色彩", saved.get("title").getAsString());
        assertEquals("现代简约", saved.get("result").getAsString());
        assertEquals(1, saved.get("userid").getAsInt());
        assertTrue(saved.get("img").getAsString().startsWith(server.baseUrl() + "/files/"));
        // The saved picture address differs from the one sent to the designers, so each of the two
        // actions uploads its own copy.
        assertNotEquals(designers.getStringExtra("color_img"), saved.get("img").getAsString());
    }

    @Test
    public void designersOpenOnceStorageIsGrantedAndTheSaveDialogIsNotRestored() throws Exception {
        signIn();
        // left before the style's pictures load (1 to 1.5 s after opening)
        ActivityController<ColorResultActivity> left = Robolectric.buildActivity(ColorResultActivity.class, intent()).setup();
        // This instance is destroyed before its delayed load runs. Idling 1.5 s afterwards lets
        // that load fire against a destroyed activity, and the later asserts show the next
        // instance is unaffected.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        ActivityController<ColorResultActivity> controller = controller();
        Activity result = controller.get();

        result.findViewById(R.id.text_toolbor_right).performClick();
        // On this path the designers need storage first: the click asks for it, and grant answers
        // before the server is waited on.
        settle();
        grant(result);
        waitForAnswers();
        Intent designers = shadowOf(result).getNextStartedActivity();
        assertEquals(DesignerActivity.class.getName(), designers.getComponent().getClassName());
        assertEquals("现代简约", designers.getStringExtra("color_name"));

        // the title dialog open when the page is recreated (e.g. turned)
        result.findViewById(R.id.text_save_line).performClick();
        waitForAnswers();
        // The title dialog is a fragment tagged ColorSaveDialog, and the test name requires that
        // recreating the page does not bring it back.
        assertNotNull(result.getFragmentManager().findFragmentByTag("ColorSaveDialog"));
        recreatedWithoutDialogs(controller, "ColorSaveDialog");
    }
}
