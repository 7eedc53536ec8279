/*
 * Drives MainActivity's fifth tab under Robolectric against the test backend and checks the screen
 * against the backend state, or the state against a tap. Each test signs in and builds the
 * activity. meTab, view and text then switch to the me tab and read views only from fr5's own
 * tree. The update tests edit the backend's version record before a fresh start and pick the alert
 * out of the dialogs shown so far. The last test detaches and reattaches fr4 to check that the
 * cart list fills its new view.
 */
package com.mall.smzj;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.mall.utils.DateUtils;
import com.mall.utils.PreferencesUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab (Fragment05 in MainActivity): the user's data from the backend, the avatar, the invitation code,
 * and the app-update check on start; the cart tab (Fragment04) when its view is made again.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobTest extends BackendTestBase {


    /**
     * Waits for backend answers twice: once after setup so the first load finishes, and again
     * after the tab switch, because showing the me tab starts its own requests.
     */
    private MainActivity meTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForAnswers();
        main.findViewById(R.id.rb_main_check_5).performClick();
        waitForAnswers();
        return main;
    }

    /** The me tab's view (the home tab has views under the same ids). */
    private View view(MainActivity main, int id) {
        // Looks only inside fr5's view. Its getView would be null before the tab is shown, so
        // callers go through meTab first.
        return main.fr5.getView().findViewById(id);
    }

    private String text(MainActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    @Test
    public void showsTheUsersDataAndAPullReloadsIt() throws Exception {
        // The returned user object is kept so the test can change the balance later and expect the
        // reload to pick it up.
        JsonObject user = signIn();
        MainActivity main = meTab();

        assertEquals("张三", text(main, R.id.text_my_name));
        assertEquals("我的邀请码:SMZJ0001", text(main, R.id.text_my_invitationcode));
        assertEquals("155.0", text(main, R.id.text_my_wallet));
        assertEquals("60.0", text(main, R.id.text_my_yongjin));
        assertEquals("2", text(main, R.id.text_my_collectionnumber));

        // The record is changed after the first load, so the wallet turning from 155.0 into 200.5
        // shows that the pull fetches again rather than reusing what was shown.
        user.addProperty("balance", 200.5);
        ((SmartRefreshLayout) view(main, R.id.refreshLayout)).autoRefresh();
        // autoRefresh starts with an animation posted to the main looper. Idling a second of
        // virtual time lets it reach the refresh callback before the wait for the request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForAnswers();
        assertEquals("200.5", text(main, R.id.text_my_wallet));
    }

    /**
     * Native graphics mode gives the picked picture real pixels, which the crop can decode and the
     * colour check at the end can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changesTheAvatarThroughTheCrop() throws Exception {
        JsonObject user = signIn();
        // The avatar picker needs storage and camera access. Granting them up front keeps a
        // permission prompt from standing between the click and the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = meTab();
        view(main, R.id.image_my_head).performClick();
        // Item 1 of the avatar sheet leads to picking a picture; item 0, used at the end, is the
        // view option.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        pick(main, pictureUri("image:7", Color.GREEN));

        // The app starts UCrop for a result. That intent is replayed into a real UCropActivity so
        // the crop runs end to end.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        waitForAnswers();
        // Clicking the crop menu item makes UCrop write its output and set the result; the waits
        // let its background work finish.
        shadowOf(cropper).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitForAnswers();
        Intent cropped = shadowOf(cropper).getResultIntent();
        // Equal width and height show the crop came out square. The differing defaults of 0 and 1
        // make a missing extra fail the check instead of passing as equal.
        assertEquals(cropped.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, 0), cropped.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, 1));
        // Delivers the crop result back to MainActivity as the answer to the request it started,
        // which leads to the upload checked below.
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), cropped);
        waitForAnswers();

        // The upload reached the backend's user record as a URL under the test server's /files/
        // path.
        String url = user.get("pictureurl").getAsString();
        assertTrue(url, url.startsWith(server.baseUrl() + "/files/"));
        // the me tab reloads and shows the cropped green picture
        Bitmap head = ((BitmapDrawable) ((ImageView) view(main, R.id.image_my_head)).getDrawable()).getBitmap();
        // Samples the centre pixel. Green above 200 and red below 60 still matches the Color.GREEN
        // source after scaling or compression.
        int middle = head.getPixel(head.getWidth() / 2, head.getHeight() / 2);
        assertTrue(Color.green(middle) > 200 && Color.red(middle) < 60);
        // "view" shows it full screen
        settle();
        view(main, R.id.image_my_head).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        // A ViewPager anywhere in the dialog's tree stands for the full-screen viewer.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewPager.class) != null);
    }

    @Test
    public void copiesTheInvitationCode() throws Exception {
        signIn();
        MainActivity main = meTab();
        view(main, R.id.text_my_invitationcode).performClick();

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets only the code, without the 我的邀请码: prefix that the label shows.
        assertEquals("SMZJ0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    /**
     * appversioncode 2 makes the backend report a newer version. updatestatus is 1 for the
     * optional prompt and 2 for the forced one in these tests.
     */
    private AlertDialog updateDialogOnStart(int updatestatus) throws Exception {
        JsonObject version = server.state().getAsJsonObject("version");
        version.addProperty("appversioncode", 2);
        version.addProperty("updatestatus", updatestatus);
        // A fresh MainActivity is built because the check runs on start; the activity itself is
        // not kept.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForAnswers();
        AlertDialog update = null;
        // Walks every dialog shown so far and keeps the last AlertDialog. After a second start
        // that shows none, it still returns the first one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog)
                update = (AlertDialog) d;
        }
        return update;
    }

    @Test
    public void aNewerVersionAsksToUpdateAndNotNowSnoozesItForTheDay() throws Exception {
        signIn();
        AlertDialog dialog = updateDialogOnStart(1);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Not now stores today's date under update_app, and that stored day is what holds the
        // prompt back.
        assertEquals(DateUtils.getDay(), PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "update_app"));

        // The same dialog coming back means the second start on the same day showed no new alert.
        assertEquals(dialog, updateDialogOnStart(1));
    }

    @Test
    public void aForcedUpdateHasNoNotNow() throws Exception {
        signIn();
        AlertDialog dialog = updateDialogOnStart(2);
        assertTrue(dialog.isShowing());
        // For a forced update the negative button is hidden (GONE) rather than removed.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void theCartTabListsItsRowsAgainWhenItsViewIsRecreated() throws Exception {
        signIn();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_main_check_4));
        // Polls until fr4 has a view and its adapter holds the two seeded cart rows.
        until(() -> main.fr4.getView() != null && cartRows(main) == 2);

        // Detach and attach destroy and recreate fr4's view while keeping the fragment instance;
        // commitNow runs each step at once.
        main.getSupportFragmentManager().beginTransaction().detach(main.fr4).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(main.fr4).commitNow();
        // The new view brings a new RecyclerView, so getting back to two rows shows that the tab
        // refills it when the view is made.
        until(() -> cartRows(main) == 2);
        assertEquals(2, cartRows(main));
    }

    private static int cartRows(MainActivity main) {
        // Reads the adapter's item count, so no layout is needed.
        return ((RecyclerView) main.fr4.getView().findViewById(R.id.recycle_cart_list)).getAdapter().getItemCount();
    }

    /**
     * Depth-first search: it returns the root itself when it matches, otherwise the first match
     * among the children in order, and null when there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
