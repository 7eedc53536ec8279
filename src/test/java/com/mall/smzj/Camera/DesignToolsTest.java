package com.mall.smzj.Camera;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.io.ByteStreams;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.MainActivity;
import com.mall.smzj.R;

import com.mall.smzj.Web.D3Activity;
import com.mall.smzj.Web.utils.X5WebView;
import com.mall.utils.BitmapUtil;
import com.mall.utils.SetPolyToPolyD3;
import com.mall.utils.SetPolyToPolyD4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The design tools started from the home tab's tiles: one-tap change, 2D fitting, 3D preview.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignToolsTest extends BackendTestBase {

    /** Signs in, opens the home tab and taps the tile; answers the tool it opened, loaded. */
    private Activity openTile(int tile) throws Exception {
        // Signing in comes first because the home screen reads the token and user id from the
        // prefs when it is set up.
        signIn();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForAnswers();
        // A plain performClick with no idle: the tile only records the next activity, which
        // launchNext then reads and starts.
        main.findViewById(tile).performClick();
        return launchNext(main);
    }

    /**
     * Lays the list out at 720 x 1280 so its rows are bound; a position outside the rows laid out
     * has no holder, and the call throws. Unlike the base class's click, it does not run the
     * looper, so callers follow it with waitForAnswers.
     */
    static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Types the title into the open SchemeDialog and saves. */
    static void title(String title) {
        // Reads the latest dialog shown, so it must be called right after the step that opened the
        // scheme dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_scheme_title)).setText(title);
        dialog.findViewById(R.id.button_save_title).performClick();
    }

    private static PopupWindow popup() {
        // The latest popup that the application showed, or null when none was shown;
        // scenePickersTappedWhenTheCategoriesDidNotAnswerDoNothing relies on the null.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The colour in the middle of the picture that the view shows. */
    private static int shown(Activity activity) {
        // Samples half across and a quarter down the shown bitmap, not its centre, and masks off
        // alpha so the result compares with 0xRRGGBB constants.
        Bitmap picture = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image_show)).getDrawable()).getBitmap();
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 4) & 0xffffff;
    }

    /** The colour that the view draws at (120, 110), where the overlay starts, with its alpha. */
    private static int pixel(View view) {
        // Renders the view into a bitmap of its own size, so the view must already be laid out at
        // least 121 x 111 wide and high.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(120, 110);
    }

    /**
     * Depth-first: it returns the first ListView in child order, or null; a view that is not a
     * group skips the loop.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /** Whether a live thread runs code of the class (its background work). */
    private static boolean running(Class<?> type) {
        // Only frames of nested, anonymous or lambda classes match, since their names start with
        // the outer name plus "$"; for example, an inner class Image2DActivity$1 counts, but code
        // in the outer class itself does not.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith(type.getName() + "$"))
                    return true;
            }
        }
        return false;
    }

    /** The colour that the view draws at (x, y) on a canvas of 700 x 800. */
    private static int drawn(View view, int x, int y) {
        // The fixed 700 x 800 canvas lets views built without a layout pass be drawn; points
        // outside it cannot be sampled.
        Bitmap drawn = Bitmap.createBitmap(700, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(x, y);
    }

    /**
     * The newest entry of the backend list; on an empty list the index is -1 and get throws.
     */
    private JsonObject last(String kind) {
        JsonArray all = server.state().getAsJsonArray(kind);
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void fitting2DComposesSavesAndOrders() throws Exception {
        // The second tile opens the 2D fitting page, whose first scene is already composed once it
        // has loaded.
        Activity fitting = openTile(R.id.linear_shouye_02);
        // the first scene chosen by itself, its two walls as tabs, the pattern strip
        assertEquals(0xaa8c64, shown(fitting));
        assertEquals(2, ((RadioGroup) fitting.findViewById(R.id.rg_2d)).getChildCount());
        RecyclerView strip = (RecyclerView) fitting.findViewById(R.id.recycle_2dplay);
        assertEquals(3, strip.getAdapter().getItemCount());

        // The first pattern in the strip is composed onto the scene, so the shown colour changes.
        click(strip, 0);
        waitForAnswers();
        assertEquals(0x3a7bd5, shown(fitting));
        // the layer's brightness slider composes it again, twice as bright
        fitting.findViewById(R.id.text_2dplay_01).performClick();
        SeekBar light = (SeekBar) fitting.findViewById(R.id.bar_image2d_light);
        // setProgress alone does not call onStopTrackingTouch, which only a user's drag fires, so
        // the test calls the page's listener itself. Worked example: 0x3a7bd5 with each channel
        // doubled gives 0x74, 0xf6 and 0x1aa, which is held at 0xff, so 0x74f6ff.
        light.setProgress(10);
        ((SeekBar.OnSeekBarChangeListener) fitting).onStopTrackingTouch(light);
        waitForAnswers();
        assertEquals(0x74f6ff, shown(fitting));

        // an occluder over it, then save as a scheme with a title
        fitting.findViewById(R.id.text_source).performClick();
        waitForAnswers();
        // The popup's list is laid out by click before its second entry is tapped; the popup is
        // read again each time because a new one may have been shown.
        click((RecyclerView) popup().getContentView().findViewById(R.id.recycle_image_pop), 1);
        waitForAnswers();
        fitting.findViewById(R.id.text_2dplay_04).performClick();
        waitForAnswers();
        // Saving opens the title dialog; title() fills it and taps save, and the scheme then
        // appears last in schemes2D.
        title("我的北欧客厅");
        waitForAnswers();
        JsonObject scheme = last("schemes2D");
        assertEquals("我的北欧客厅", scheme.get("picturename").getAsString());
        assertTrue(scheme.get("pictureurl").getAsString().endsWith(".png"));

        // the second scene saves to the material centre
        fitting.findViewById(R.id.text_toolbor_right).performClick();
        click((RecyclerView) popup().getContentView().findViewById(R.id.recycle_image_pop), 1);
        waitForAnswers();
        ((EditText) fitting.findViewById(R.id.edit_search)).setText("中式");
        fitting.findViewById(R.id.button_2d_tuijian).performClick();
        waitForAnswers();
        assertEquals(1, strip.getAdapter().getItemCount());
        click(strip, 0);
        waitForAnswers();
        // The count is read before saving, so the assertion proves that exactly one material was
        // added.
        int materials = server.state().getAsJsonArray("materials").size();
        fitting.findViewById(R.id.text_2dplay_04).performClick();
        waitForAnswers();
        assertEquals(materials + 1, server.state().getAsJsonArray("materials").size());

        fitting.findViewById(R.id.text_2dplay_05).performClick();
        waitForAnswers();
        // The public pictures directory must hold only this picture for the count of one to hold.
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles().length);
        // the saving thread ends once the picture is saved
        until(() -> !running(Image2DActivity.class));
        assertFalse(running(Image2DActivity.class));

        fitting.findViewById(R.id.text_2dplay_03).performClick();
        settle(); // ButterKnife's click debounce (static) turns on again
        // getNextStartedActivity removes the recorded intent, so it can be read only once.
        assertEquals("2", shadowOf(fitting).getNextStartedActivity().getStringExtra("goodsId"));
    }

    @Test
    public void preview3DLoadsTheScenesPageWithThePatternAndSavesIt() throws Exception {
        Activity preview = openTile(R.id.linear_shouye_03);
        X5WebView web = (X5WebView) preview.findViewById(R.id.webview_content);
        // The web view starts on the page the backend serves for the first 3D scene.
        assertTrue(web.getUrl().endsWith("/files/seed/3d-401.html"));

        click((RecyclerView) preview.findViewById(R.id.recycle_3dplay), 0);
        waitForAnswers();
        String page = new String(ByteStreams.toByteArray(new URL(web.getUrl()).openStream()), StandardCharsets.UTF_8);
        assertTrue(page.contains("/files/seed/6.png") && page.contains("/files/seed/1.png"));

        preview.findViewById(R.id.button_01).performClick();
        settle();
        title("北欧客厅3D方案");
        waitForAnswers();
        JsonObject scheme = last("schemes3D");
        assertEquals("北欧客厅3D方案", scheme.get("picturename").getAsString());
        // After saving, the web view shows the page saved under the scheme's d3url, and the record
        // carries no unsaved flag.
        assertTrue(web.getUrl().endsWith(scheme.get("d3url").getAsString()));
        assertFalse(scheme.has("unsaved"));

        preview.findViewById(R.id.button_02).performClick();
        settle(); // ButterKnife's click debounce (static) turns on again
        assertEquals("1", shadowOf(preview).getNextStartedActivity().getStringExtra("goodsId"));
    }

    @Test
    public void oneTapChangeOverlaysAMaterialOnThePickedPhotoSavesAndShares() throws Exception {
        // The three permissions are granted before the page opens, so its permission checks pass
        // and the picker can be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity change = openTile(R.id.linear_shouye_01);
        // pick answers the picker the page started with a content Uri of a plain blue picture; the
        // page decodes it into the bottom image.
        pick(change, pictureUri("image:7", Color.BLUE));
        Bitmap base = ((BitmapDrawable) ((ImageView) change.findViewById(R.id.image_bottom)).getDrawable()).getBitmap();
        assertEquals(Color.BLUE, base.getPixel(1, 1));
        RecyclerView strip = (RecyclerView) change.findViewById(R.id.recycle_yjhz);
        SetPolyToPolyD3 poly = (SetPolyToPolyD3) change.findViewById(R.id.poly_yjhz);
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals(0xaa8c64, poly.getViewBitmap().getPixel(1, 1) & 0xffffff);

        // The my-materials tab swaps the strip from three patterns to two materials; the second is
        // tapped and drawn on the overlay.
        change.findViewById(R.id.text_qbplay_my_sucai).performClick();
        assertEquals(2, strip.getAdapter().getItemCount());
        click(strip, 1);
        waitForAnswers();
        assertEquals(0x6e6eb4, poly.getViewBitmap().getPixel(1, 1) & 0xffffff);

        change.findViewById(R.id.text_qbplay_01).performClick();
        settle();
        change.findViewById(R.id.text_qbplay_touming).performClick();
        settle();
        ((SeekBar) change.findViewById(R.id.bar_image_matrix_touming)).setProgress(40);
        change.findViewById(R.id.text_qbplay_04).performClick();
        settle();
        // The eraser view is visible only after the eraser button is tapped.
        TuyaView eraser = (TuyaView) change.findViewById(R.id.image_tuya);
        assertEquals(View.VISIBLE, eraser.getVisibility());
        // the overlay at the transparency chosen; erased, then back with undo
        int before = pixel(eraser);
        // A stroke along y = 210 from x 100 to 180 clears the overlay where pixel() samples it, so
        // erased reads as fully transparent 0.
        eraser.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 210, 0));
        eraser.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 140, 210, 0));
        eraser.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 180, 210, 0));
        int erased = pixel(eraser);
        // Undo brings back the pixel as it was before erasing; the three checks run after undo so
        // each value has been read first.
        change.findViewById(R.id.text_toolbor_chexiao).performClick();
        waitForAnswers();
        assertEquals(40, before >>> 24);
        assertEquals(0, erased);
        assertEquals(before, pixel(eraser));
        // erased again, then all strokes cleared
        eraser.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 210, 0));
        eraser.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 140, 210, 0));
        eraser.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 180, 210, 0));
        assertEquals(0, pixel(eraser));
        // After the second stroke, this call brings the pixel back to its value before any
        // erasing.
        eraser.redo();
        assertEquals(before, pixel(eraser));

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        change.findViewById(R.id.text_qbplay_save).performClick();
        settle();
        assertEquals(1, pictures.listFiles().length);
        // the photo (blue) where no overlay is; where it is, the overlay (0x6e6eb4 at 40/255) over the photo
        Bitmap saved = BitmapFactory.decodeFile(pictures.listFiles()[0].getPath());
        // Blue shows where there is no overlay. Worked example at 40/255 over blue: red and green
        // 0x6e = 110, times 40/255, give about 17 = 0x11; blue 180 x 40/255 + 255 x 215/255 gives
        // about 243 = 0xf3.
        for (int[] at : new int[][]{{10, 30, 0x0000ff}, {140, 120, 0x1111f3}}) {
            // Shifts 0, 8 and 16 compare blue, green and red, leaving alpha out, each within 3 for
            // rounding in the PNG round trip.
            for (int shift = 0; shift <= 16; shift += 8)
                assertEquals(at[2] >> shift & 0xff, saved.getPixel(at[0], at[1]) >> shift & 0xff, 3);
        }

        change.findViewById(R.id.text_qbplay_05).performClick();
        // The share button opens a dialog whose first list item is clicked; under the test runtime
        // the share ends in a failure toast.
        ListView items = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        items.performItemClick(null, 0, 0);
        waitForAnswers();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fitting2DSceneWithoutLayersKeepsNoMaterialsOfTheSceneBefore() throws Exception {
        JsonObject bare = new JsonObject();
        bare.addProperty("pictureid", 203);
        bare.addProperty("picturename", "空场景");
        bare.addProperty("pictureUrl", "/files/seed/7.png");
        JsonArray categories = new JsonArray();
        categories.add("31");
        categories.add("41");
        bare.add("categoryIds", categories);
        bare.add("layers", new JsonArray());
        state("scenes2D").add(bare);
        Activity fitting = openTile(R.id.linear_shouye_02);
        RecyclerView strip = (RecyclerView) fitting.findViewById(R.id.recycle_2dplay);
        click(strip, 0);
        waitForAnswers();
        assertEquals(0x3a7bd5, shown(fitting));

        fitting.findViewById(R.id.text_toolbor_right).performClick();
        // Position 2 is the third scene listed; with no layers, the wall tabs are hidden and none
        // is checked, -1 being RadioGroup's value for no selection.
        click((RecyclerView) popup().getContentView().findViewById(R.id.recycle_image_pop), 2);
        waitForAnswers();
        RadioGroup walls = (RadioGroup) fitting.findViewById(R.id.rg_2d);
        assertEquals(View.GONE, walls.getVisibility());
        assertEquals(-1, walls.getCheckedRadioButtonId());
        // a pattern on the bare scene composes the scene alone, not the walls of the scene before
        click(strip, 0);
        waitForAnswers();
        // The error toast for a missing material or layer must not appear, so the pattern was
        // applied to the bare scene and not to the walls of the scene before.
        assertNotEquals("素材或花位不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fitting2DDialogsCloseAndAreNotRestoredWhenThePageIsRecreated() throws Exception {
        signIn();
        // The controller is kept so that the page can be recreated at the end.
        ActivityController<Image2DActivity> controller = Robolectric.buildActivity(Image2DActivity.class).setup();
        waitForAnswers();
        Image2DActivity fitting = controller.get();
        Image2Ddialog scenes = new Image2Ddialog(fitting, new ArrayList<>());
        // The listener is a no-op; only the close button is tested here.
        scenes.setOnMaterialClickListener((url, id) -> { });
        scenes.show(fitting.getFragmentManager(), "image2Ddialog");
        settle();
        // The close button must remove the dialog from the fragment manager, not just hide it.
        scenes.getDialog().findViewById(R.id.image_close).performClick();
        settle();
        assertNull(fitting.getFragmentManager().findFragmentByTag("image2Ddialog"));

        // both dialogs open (the scheme title on 方案中心) when the page is recreated
        new Image2Ddialog(fitting, new ArrayList<>()).show(fitting.getFragmentManager(), "image2Ddialog");
        fitting.findViewById(R.id.text_2dplay_04).performClick();
        settle();
        assertNotNull(fitting.getFragmentManager().findFragmentByTag("schemeDialog"));
        recreatedWithoutDialogs(controller, "image2Ddialog", "schemeDialog");
    }

    @Test
    public void scenePickersTappedWhenTheCategoriesDidNotAnswerDoNothing() throws Exception {
        // Offline before either page starts, so their category requests fail and both pickers have
        // nothing to show.
        offline();
        Activity preview = Robolectric.buildActivity(Image3DActivity.class).setup().get();
        waitForAnswers();
        click(preview, R.id.text_changjing);
        Activity fitting = Robolectric.buildActivity(Image2DActivity.class).setup().get();
        waitForAnswers();
        click(fitting, R.id.text_toolbor_right);
        // The 3D page is tapped first, so a null here shows that neither tap showed a popup.
        assertNull(popup());
    }

    @Test
    public void oneTouchPatternsTabShowsThePatternsAgainAfterTheMaterialsTab() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The goods id is passed in the intent, as the caller of this page would pass it.
        Activity change = Robolectric.buildActivity(YJMLActivity.class, new Intent().putExtra("goodsid", "3")).setup().get();
        waitForAnswers();
        BaseQuickAdapter strip = (BaseQuickAdapter) ((RecyclerView) change.findViewById(R.id.recycle_yjml)).getAdapter();
        // Copied, because getData() gives the adapter's live list, which the tab switch may
        // refill; the copy keeps the first contents for comparison.
        List<Object> patterns = new ArrayList<Object>(strip.getData());
        assertEquals(1, patterns.size());

        RadioGroup tabs = (RadioGroup) change.findViewById(R.id.rg_yjhz);
        tabs.check(R.id.radio_02);
        waitForAnswers();
        assertEquals(2, strip.getData().size());
        assertNotEquals(patterns, strip.getData());
        // Checked with no wait for answers, so the patterns must come back without a new request
        // to the backend.
        tabs.check(R.id.radio_01);
        assertEquals(patterns, strip.getData());
    }

    @Test
    public void pagesLeftBeforeTheirBackgroundWorkEndsStayQuiet() throws Exception {
        // the colour change page, left while its picture downloads
        ActivityController<ChangeCilorActivity> colour = Robolectric.buildActivity(ChangeCilorActivity.class).setup();
        // Destroyed straight after setup, while the download is still running; the test fails if a
        // late result throws on the destroyed page.
        colour.pause().stop().destroy();
        // Waits until no nested class of the page is on any thread's stack, then lets any results
        // it posted run.
        until(() -> !running(ChangeCilorActivity.class));
        settle();

        // the discern page, left while the picked photo loads
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<ImageDiscernActivity> discern = Robolectric.buildActivity(ImageDiscernActivity.class).setup();
        // The photo is picked by hand rather than with pick(), because pick waits for answers and
        // the page must be left while the photo is still loading.
        click(discern.get(), R.id.image_choose_photo);
        Intent request = shadowOf(discern.get()).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        data.setClipData(ClipData.newRawUri("", pictureUri("image:9", Color.GREEN)));
        shadowOf(discern.get()).receiveResult(request, Activity.RESULT_OK, data);
        discern.pause().stop().destroy();
        until(() -> !running(ImageDiscernActivity.class));
        settle();

        // the 3D page polls every 15 s while it is open, and no more once left
        signIn();
        ActivityController<D3Activity> d3 = Robolectric.buildActivity(D3Activity.class).setup();
        waitForAnswers();
        // The toast count after the first poll; 16 s of looper time passes one 15 s poll interval,
        // so a further poll would add a toast.
        int polls = ShadowToast.shownToastCount();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("个3D场景"));
        d3.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        waitForAnswers();
        assertEquals(polls, ShadowToast.shownToastCount());

        // the 3D fitting page, left before its list closes by itself (3 s after loading)
        ActivityController<Image3DActivity> preview = Robolectric.buildActivity(Image3DActivity.class).setup();
        waitForAnswers();
        preview.pause().stop().destroy();
        // 4 s of looper time passes the 3 s after loading at which the list closes itself, so that
        // timer fires after the page is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // the one-tap pages, left while the tapped pattern loads
        ActivityController<YJHZActivity> change = Robolectric.buildActivity(YJHZActivity.class).setup();
        waitForAnswers();
        // The pattern is tapped and the page destroyed at once, with no wait, so its load is still
        // running.
        click((RecyclerView) change.get().findViewById(R.id.recycle_yjhz), 0);
        change.pause().stop().destroy();
        until(() -> !running(YJHZActivity.class));
        settle();
        ActivityController<YJMLActivity> dress = Robolectric.buildActivity(YJMLActivity.class, new Intent().putExtra("goodsid", "3")).setup();
        waitForAnswers();
        click((RecyclerView) dress.get().findViewById(R.id.recycle_yjml), 0);
        dress.pause().stop().destroy();
        until(() -> !running(YJMLActivity.class));
        settle();
    }

    @Test
    public void overlayViewsMapTheCornersEraseUnderTheFingerAndStickersCropToTheirPixels() {
        // No page here: the views and BitmapUtil are built and driven directly.
        Context app = RuntimeEnvironment.getApplication();
        // the picture fills the four corner points (0,0) (450,0) (450,600) (0,600), drawn from (100,100)
        Bitmap picture = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        SetPolyToPolyD4 poly = new SetPolyToPolyD4(app);
        poly.initBitmapAndMatrix(picture);
        // (300, 695) lies inside the picture, just above its bottom edge at y = 700, so it is red.
        assertEquals(Color.RED, drawn(poly, 300, 695));
        // the last point dragged up and left: the bottom edge rises there
        poly.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 640, 0));
        assertEquals(0, drawn(poly, 300, 695));

        // the eraser works where the finger is on the picture (drawn from (100,100)): (150..160, 150) is (50..60, 50) on it
        Bitmap overlay = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        overlay.eraseColor(Color.BLUE);
        SetPolyToPolyD3 eraser = new SetPolyToPolyD3(app);
        eraser.initBitmapAndMatrix(overlay);
        eraser.setIsEraser(true);
        eraser.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 150, 0));
        eraser.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 160, 150, 0));
        eraser.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 170, 150, 0));
        // Screen (153, 150) minus the (100, 100) offset is (53, 50) on the bitmap: it is cleared,
        // while the bitmap's own (153, 150), away from the stroke, stays blue.
        assertEquals(0, overlay.getPixel(53, 50) >>> 24);
        assertEquals(Color.BLUE, overlay.getPixel(153, 150));

        // a sticker whose middle column starts on the top row and the columns beside it lower: cropped from the top row
        Bitmap sticker = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Columns 8 to 13 are red from row 5 to row 15, except column 10, which starts at row 0.
        for (int x = 8; x <= 13; x++) {
            for (int y = x == 10 ? 0 : 5; y <= 15; y++)
                sticker.setPixel(x, y, Color.RED);
        }
        Bitmap cut = BitmapUtil.cutStickerBitmap(sticker);
        // Counts the red pixels on the cropped bitmap's top row; only column 10 reaches the
        // highest opaque row, so the count is 1.
        int top = 0;
        for (int x = 0; x < cut.getWidth(); x++)
            top += cut.getPixel(x, 0) == Color.RED ? 1 : 0;
        assertEquals(1, top);
        // nothing opaque: the full height
        assertEquals(20, BitmapUtil.cutStickerBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)).getHeight());
    }
}
