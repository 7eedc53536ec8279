package com.mall.smzj;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mall.utils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import backend.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on a free loopback port and points the app at it (mall.server).
 */
public abstract class BackendTestBase {

    protected MallServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife's click debounce is static: a re-enable that the last test never ran would swallow clicks
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // a new process's EventBus: an earlier test's screens, never destroyed, would still answer its events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // A fresh server with its seed data for every test, on a free port.
        server = MallServer.start(0);
        System.setProperty("mall.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        // Clearing it here means subclasses that change mall.server need no cleanup of their own.
        System.clearProperty("mall.server");
        server.stop();
    }

    /** Points the app at a loopback port where nothing listens: each request fails as on a lost network. */
    protected static void offline() throws Exception {
        // The socket closes at the end of the try, leaving a port nothing listens on. Another
        // process could take it in the meantime.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("mall.server", "http://127.0.0.1:" + free.getLocalPort());
        }
    }

    /** The seed user signed in, as LoginActivity leaves the prefs; answers the user's record in the backend. */
    protected JsonObject signIn() {
        // users[0] is the seed user.
        JsonObject user = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        // The same token goes into the backend record and the prefs, so requests carrying the
        // prefs' token match this user.
        user.addProperty("token", "test-token");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "qbb_token", "test-token");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "qbb_userid", user.get("userid").getAsString());
        return user;
    }

    /** Starts the activity that the given one asked for, as the host would, and lets it load. */
    protected Activity launchNext(Activity from) throws Exception {
        // Takes the intent off the queue. Throws if the activity started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity next = Robolectric.buildActivity(type, intent).setup().get();
        waitForAnswers();
        return next;
    }

    /**
     * A picture of the colour as the system picker hands it back: a content: Uri with no file path behind it.
     */
    protected Uri pictureUri(String name, int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    /** Answers the picker that the activity (or its fragment) started last with the Uris, as Matisse does. */
    protected void pick(Activity activity, Uri... uris) throws Exception {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        // uris[0] seeds the ClipData, so at least one Uri is required.
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++)
            clip.addItem(new ClipData.Item(uris[i]));
        data.setClipData(clip);
        // Delivered with RESULT_OK as the result of the request that was started.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        waitForAnswers();
    }

    /** Runs the main looper while the backend's answers arrive (requests run on worker threads). */
    protected void waitForAnswers() throws Exception {
        // Always waits about 2 s, even when answers come sooner. The fixed wait also gives a
        // request that should not happen time to show.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            settle();
        }
    }

    protected void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the machine may be slow to answer), at most 30 s. */
    protected static void until(Callable<Boolean> done) throws Exception {
        // 300 × 100 ms is 30 s. Returns quietly on timeout, so the caller must assert afterwards.
        // The condition is checked before the first sleep.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A tap; then the main looper runs, as between a user's taps (ButterKnife ignores a second tap until it has). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the first view under root that shows the text; whether there was one. */
    protected static boolean clickText(View root, String text) {
        // Needs an exact text match. Children are searched depth first and in order, so the first
        // match wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            click(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text))
                    return true;
            }
        }
        return false;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list laid out, so that its rows are bound. */
    protected static RecyclerView laidOut(View recycler) {
        // Measured EXACTLY at 1080 × 4000, so every row within 4000 px is bound; rows beyond it
        // have no view holder.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return (RecyclerView) recycler;
    }

    /** The row's view in the list (laid out) under root. */
    protected static View row(View root, int list, int position) {
        // Throws when the position has no bound view holder.
        return laidOut(root.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The picture list holds nine and offers no add slot; a delete of its first picture gives the slot back. */
    protected static void aDeleteOfNinePicturesGivesTheAddSlotBack(Activity page, int list) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) page.findViewById(list)).getAdapter();
        // With nine pictures, the footer that holds the add slot is empty.
        assertEquals(9, adapter.getData().size());
        assertEquals(0, adapter.getFooterLayout().getChildCount());
        // Removing the first picture must bring the add slot back as the footer's one child.
        click(row(page.getWindow().getDecorView(), list, 0).findViewById(R.id.image_clearn));
        assertEquals(8, adapter.getData().size());
        assertEquals(1, adapter.getFooterLayout().getChildCount());
    }

    /** The page made again, as on a turn of the device: the dialogs under these tags, open before, are not restored. */
    protected void recreatedWithoutDialogs(ActivityController<? extends Activity> page, String... tags) throws Exception {
        // Runs the full teardown and restore; waitForAnswers lets the reload finish.
        page.recreate();
        waitForAnswers();
        // Looks only in the platform FragmentManager; a dialog held by a support FragmentManager
        // would not be seen.
        for (String tag : tags)
            assertNull(tag, page.get().getFragmentManager().findFragmentByTag(tag));
    }

    /** The stand-in's list of that name. */
    protected JsonArray state(String key) {
        // A live array from the server state, so it reflects requests already answered.
        return server.state().getAsJsonArray(key);
    }
}
