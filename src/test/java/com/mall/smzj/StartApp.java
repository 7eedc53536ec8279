package com.mall.smzj;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.mall.smzj.Login.LoginActivity;
import com.mall.smzj.Login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does, against the backend stand-in: WelcomeActivity (the launcher), the consent
 * dialog, then, with no token, LoginActivity, logging in as the seed user, then MainActivity with the home tab.
 * Each screen reached is written as a PNG under target/screens/. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendTestBase {

    /**
     * Runs the whole start and only prints the screen reached; StartJobTest overrides this to
     * check what the start left behind.
     */
    @Test
    public void start() throws Exception {
        Activity reached = run();
        System.out.println("reached: " + reached.getClass().getSimpleName());
    }

    /** Starts the activity that the given one asked for, lets it load and writes its picture. */
    @Override
    protected Activity launchNext(Activity from) throws Exception {
        Activity next = super.launchNext(from);
        // The picture is taken after super has let the new activity load, so it shows the loaded
        // screen.
        shoot(next.getWindow().getDecorView(), next.getClass().getSimpleName());
        return next;
    }

    /** Runs the start and answers the last screen reached. */
    protected Activity run() throws Exception {
        // Launched with the MAIN/LAUNCHER intent, as the host starts it.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        settle();
        // Null when the consent dialog was not shown under this tag, and then the consent step is
        // skipped.
        DialogFragment consent = (DialogFragment) welcome.getFragmentManager().findFragmentByTag("AuthorizationDialog");
        if (consent != null) {
            Dialog dialog = consent.getDialog();
            // Taken before confirming, while the dialog is still showing.
            shoot(dialog.getWindow().getDecorView(), "consent");
            dialog.findViewById(R.id.text_click_ok).performClick();
        }
        shoot(welcome.getWindow().getDecorView(), "welcome");
        // Moves the main looper's clock two seconds on, so work the welcome screen posted with a
        // delay runs before the next activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Activity next = launchNext(welcome);
        // Only without a stored token does the welcome screen lead to LoginActivity; otherwise the
        // login step is skipped.
        if (next instanceof LoginActivity) {
            ((EditText) next.findViewById(R.id.phone)).setText("13800000001");
            ((EditText) next.findViewById(R.id.password)).setText("123456");
            shoot(next.getWindow().getDecorView(), "login");
            next.findViewById(R.id.button_login).performClick();
            // The login answer has to arrive before launchNext looks for the activity it starts.
            waitForAnswers();
            next = launchNext(next);
        }
        return next;
    }

    /** Writes the view as target/screens/NAME.png. */
    protected void shoot(View view, String name) throws Exception {
        // Bitmap.createBitmap refuses a zero width or height, so a view not laid out yet gives a
        // 1x1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Leaving the directory in place is fine; mkdirs' result is not needed.
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
