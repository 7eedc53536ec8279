package com.mall.smzj;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.mall.utils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import backend.MallServer;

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
        server = MallServer.start(0);
        System.setProperty("mall.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("mall.server");
        server.stop();
    }

    /** The seed user signed in, as LoginActivity leaves the prefs; answers the user's record in the backend. */
    protected JsonObject signIn() {
        JsonObject user = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        user.addProperty("token", "test-token");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "qbb_token", "test-token");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "qbb_userid", user.get("userid").getAsString());
        return user;
    }

    /** Starts the activity that the given one asked for, as the host would, and lets it load. */
    protected Activity launchNext(Activity from) throws Exception {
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
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++)
            clip.addItem(new ClipData.Item(uris[i]));
        data.setClipData(clip);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        waitForAnswers();
    }

    /** Runs the main looper while the backend's answers arrive (requests run on worker threads). */
    protected void waitForAnswers() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            settle();
        }
    }

    protected void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
