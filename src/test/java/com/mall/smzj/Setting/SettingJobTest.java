/*
 * Drives MySettingActivity and the pages it opens through Robolectric. The tests check toasts,
 * started intents, the qbb_token preference and the backend's JSON state. settings() builds the
 * page and waits for its first answers. press() and withText() find dialog buttons by their label.
 * A local content provider returns only a display name, so the picture pickers are tested with no
 * file path.
 */
package com.mall.smzj.Setting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.Login.LoginActivity;
import com.mall.smzj.R;
import com.mall.smzj.Web.WebViewActivity;
import com.mall.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings (MySettingActivity): log out, delete the account, the cache, the agreement and policy pages,
 * the update check, the FAQ and feedback with pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest extends BackendTestBase {


    private MySettingActivity settings() throws Exception {
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        // Waiting after setup lets the requests made on creation return before a test reads the
        // page's views.
        waitForAnswers();
        return settings;
    }

    /** Clicks the button of the latest dialog that reads the text. */
    private static void press(String text) {
        // Only the most recent dialog is searched, and the assert fails at once if that dialog was
        // already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // If no view carries the text, withText returns null and performClick throws a
        // NullPointerException, failing the test.
        withText(dialog.getWindow().getDecorView(), text).performClick();
    }

    /**
     * Depth-first, pre-order search: the first TextView, buttons included, whose whole text equals
     * the given text is returned; the result is null when the subtree has none.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root;
        // The instanceof test sits in the loop condition, so leaf views skip the loop without a
        // cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void logOutDropsTheTokenAndOpensLogin() throws Exception {
        signIn();
        MySettingActivity settings = settings();
        click(settings, R.id.text_setting_06);
        press("确定");

        assertEquals("", PreferencesUtils.getString(settings, "qbb_token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeletedAccountCanNoLongerLogIn() throws Exception {
        signIn();
        MySettingActivity settings = settings();
        click(settings, R.id.text_setting_del);
        press("确定");
        waitForAnswers();
        // Advances the main looper's clock by one second, so work posted with a delay up to then
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // One user is left in the server's users array after the deletion.
        assertEquals(1, server.state().getAsJsonArray("users").size());
        assertEquals("", PreferencesUtils.getString(settings, "qbb_token"));
        Activity login = launchNext(settings);
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        click(login, R.id.button_login);
        waitForAnswers();
        // Logging in with the deleted account's phone is refused with the not-registered toast,
        // and the login page stays open.
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void clearsTheCacheAfterItsConfirm() throws Exception {
        Glide.tearDown(); // an earlier test's Glide keeps its own cache dir
        File cache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        FileOutputStream out = new FileOutputStream(new File(cache, "picture.0"));
        // 2048 zero bytes in Glide's photo cache dir; 2048 / 1024 is shown as "2.00KB".
        out.write(new byte[2048]);
        out.close();
        MySettingActivity settings = settings();
        assertEquals("2.00KB", text(settings, R.id.text_cachesize));

        click(settings, R.id.fragment_setting_clearn);
        press("确定");
        // The label is checked before waitForAnswers, so it changes on the confirm click itself;
        // the file is checked only after the wait.
        assertEquals("0.0B", text(settings, R.id.text_cachesize));
        waitForAnswers();
        assertFalse(new File(cache, "picture.0").exists());
    }

    @Test
    public void theAgreementAndThePolicyOpenTheirPages() throws Exception {
        MySettingActivity settings = settings();
        click(settings, R.id.text_setting_04);
        // Each getNextStartedActivity call takes the next started intent, so reading it right
        // after each click pairs the intent with its row.
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        click(settings, R.id.text_setting_07);
        Intent policy = shadowOf(settings).getNextStartedActivity();

        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://mall.example/app/aboutus/UserAgreement.html", agreement.getStringExtra("load_url"));
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://mall.example/app/aboutus/UserPrivacyPolicy.html", policy.getStringExtra("load_url"));
    }

    @Test
    public void theUpdateCheckSaysTheAppIsUpToDate() throws Exception {
        MySettingActivity settings = settings();
        assertEquals("1.0", text(settings, R.id.text_versionName));
        click(settings, R.id.fragment_setting_update);
        waitForAnswers();
        assertEquals("当前为最新版本！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFaqListsTheQuestionsAndOpensOne() throws Exception {
        MySettingActivity settings = settings();
        click(settings, R.id.text_setting_03);
        Activity faq = launchNext(settings);

        RecyclerView list = (RecyclerView) faq.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null until the list is measured and laid out,
        // here at 1080 by 1920.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("墙布如何清洁保养？", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text_problem)).getText().toString());
        assertEquals(3, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        // Clicking the second row must open that question's detail page.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(launchNext(faq) instanceof ProblemDetailActivity);
    }

    @Test
    public void feedbackWithPicturesIsKept() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MySettingActivity settings = settings();
        click(settings, R.id.text_setting_02);
        Activity feedback = launchNext(settings);
        RecyclerView pictures = (RecyclerView) feedback.findViewById(R.id.recycle_yjfk);
        ((BaseQuickAdapter) pictures.getAdapter()).getFooterLayout().getChildAt(0).performClick();
        pick(feedback, pictureUri("image:1", Color.RED), pictureUri("image:2", Color.BLUE));
        ((EditText) feedback.findViewById(R.id.edit_message)).setText("希望增加更多花色");
        click(feedback, R.id.button_commit);
        waitForAnswers();

        assertEquals("反馈成功，感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
        JsonObject kept = server.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("希望增加更多花色", kept.get("messagecontent").getAsString());
        JsonArray urls = kept.getAsJsonArray("pictures");
        assertEquals(2, urls.size());
        // Each kept picture is stored as a URL under the server's /files/ path.
        assertTrue(urls.get(0).getAsString().startsWith(server.baseUrl() + "/files/"));
    }

    @Test
    public void feedbackWithNoTextIsRefused() throws Exception {
        signIn();
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(feedback, R.id.button_commit);
        waitForAnswers();

        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // With no text, the backend state never gains a "feedback" key.
        assertFalse(server.state().has("feedback"));
    }

    /** A documents provider that answers a picture's name but no file path (no _data column). */
    public static class DocumentsWithNoPath extends ContentProvider {
        /**
         * Registered under the media documents authority. Every query, whatever its projection,
         * returns one row holding the uri's last path segment as DISPLAY_NAME, and writes change
         * nothing.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private Uri[] ninePictures() {
        // Nine uris, image:1 to image:9, each with its own red level 20·i, from 0 at i = 0 to 160
        // at i = 8.
        Uri[] uris = new Uri[9];
        for (int i = 0; i < uris.length; i++)
            uris[i] = pictureUri("image:" + (i + 1), Color.rgb(20 * i, 0, 0));
        return uris;
    }

    @Test
    public void feedbackTakesNinePicturesWithNoFilePathAndGivesTheAddSlotBackAfterADelete() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Uris under this authority now resolve to DocumentsWithNoPath, so the feedback page must
        // read the pictures without a _data column.
        Robolectric.setupContentProvider(DocumentsWithNoPath.class, "com.android.providers.media.documents");
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) feedback.findViewById(R.id.recycle_yjfk)).getAdapter();
        adapter.getFooterLayout().getChildAt(0).performClick();
        pick(feedback, ninePictures());
        // The first kept entry is a path to an existing file, even though the provider gave only a
        // display name.
        assertTrue(new File((String) adapter.getData().get(0)).isFile());
        aDeleteOfNinePicturesGivesTheAddSlotBack(feedback, R.id.recycle_yjfk);
    }

    @Test
    public void theTwoDUploadTakesItsSinglePictureAfterNineAndGivesTheAddSlotBackAfterADelete() throws Exception {
        Activity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) upload.findViewById(R.id.recycle_yjfk)).getAdapter();
        adapter.getFooterLayout().getChildAt(0).performClick();
        pick(upload, ninePictures());
        assertEquals(9, adapter.getData().size());
        // At nine pictures the footer holds no children, so the add slot is gone.
        assertEquals(0, adapter.getFooterLayout().getChildCount());

        // image_one takes the single picture after the nine are in, and the same delete check then
        // runs.
        click(upload, R.id.image_one);
        pick(upload, pictureUri("image:10", Color.BLUE));
        aDeleteOfNinePicturesGivesTheAddSlotBack(upload, R.id.recycle_yjfk);
    }
}
