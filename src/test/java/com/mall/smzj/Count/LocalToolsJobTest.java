/*
 * Tests the two tools that need no server. The fabric calculator updates its result fields as
 * sizes are typed, in its width-only and width-and-height modes. The cut-out clears the area
 * inside four tapped corners of its picture and restores it on reset. The class does not extend
 * the backend base, so it has its own settle, which idles the main looper, and text, which reads a
 * TextView's text.
 */
package com.mall.smzj.Count;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mall.smzj.Camera.QiangbuDesignerActivity;
import com.mall.smzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tools that work on the device alone: the fabric calculator (ClothCountActivity, tile 08 / my_click_4)
 * in both modes, and the cut-out (QiangbuDesignerActivity, my_click_5).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalToolsJobTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void calculatorComputesBothModesFromTheEnteredSizes() {
        Activity count = Robolectric.buildActivity(ClothCountActivity.class).setup().get();
        settle();
        // mode 1, width only: 3.5 / 0.7 = 5 widths
        ((EditText) count.findViewById(R.id.head_edit_width)).setText("3.5");
        // Results show two decimals, as 5.00; the panel count of mode 2 is the one whole number.
        assertEquals("5.00", text(count, R.id.text_sp_geshu));
        assertEquals("3.85", text(count, R.id.text_sp_yongliao));
        assertEquals("9.00", text(count, R.id.text_hb_yongliao));
        assertEquals("7.00", text(count, R.id.text_2b_yongliao));
        assertEquals("8.75", text(count, R.id.text_2_5b_yongliao));

        // mode 2, width and height: 4 / 0.8 = 5 widths; 4 * 2 / 2.8 -> 4 panels of 2.7 + 0.3
        count.findViewById(R.id.check_02).performClick();
        settle();
        ((EditText) count.findViewById(R.id.head_edit_width)).setText("4");
        ((EditText) count.findViewById(R.id.head_edit_height)).setText("2.7");
        assertEquals("5.00", text(count, R.id.text_width_sp_geshu));
        assertEquals("9.00", text(count, R.id.text_width_sp_yongliao));
        assertEquals("12.10", text(count, R.id.text_width_hb_yongliao));
        assertEquals("4", text(count, R.id.text_width_fs));
        assertEquals("12.00", text(count, R.id.text_width_yongliao));

        // a lone decimal point, left when the digit before it is deleted, counts as nothing yet
        EditText height = (EditText) count.findViewById(R.id.head_edit_height);
        // Empties the height to record what the total shows with no height. It then leaves a lone
        // "." by deleting the 3 of "3."; the total must match the empty case, so "." counts as no
        // number and raises no error.
        height.setText("");
        String none = text(count, R.id.text_width_yongliao);
        height.setText("3.");
        height.getText().delete(0, 1);
        assertEquals(".", height.getText().toString());
        assertEquals(none, text(count, R.id.text_width_yongliao));
        // The same check for width, read on the panel count.
        EditText width = (EditText) count.findViewById(R.id.head_edit_width);
        width.setText("");
        none = text(count, R.id.text_width_fs);
        width.setText("4.");
        width.getText().delete(0, 1);
        assertEquals(none, text(count, R.id.text_width_fs));

        // left within half a second of opening, before the sums are refreshed
        ActivityController<ClothCountActivity> left = Robolectric.buildActivity(ClothCountActivity.class).setup();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tap(ImageView view, float x, float y) {
        // A down and an up at the same point, with zero times and meta state, form one tap at view
        // coordinates x and y.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fourTapsCutOutTheQuadrilateralAndResetRestores() {
        Activity cut = Robolectric.buildActivity(QiangbuDesignerActivity.class).setup().get();
        ImageView picture = (ImageView) cut.findViewById(R.id.iv);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // A pixel inside the area to be cut starts fully opaque: alpha 255 in the top byte.
        int wall = shown.getPixel(120, 120);
        assertEquals(255, wall >>> 24);

        // Four corners taken clockwise around (120, 120); (120, 235) lies below all of them and
        // must keep its colour.
        tap(picture, 20, 20);
        tap(picture, 220, 30);
        tap(picture, 210, 200);
        tap(picture, 30, 190);
        assertEquals(0, shown.getPixel(120, 120) >>> 24);
        assertEquals(wall, shown.getPixel(120, 235));

        // Reset must draw back into the same bitmap object, since shown is read again without
        // fetching the drawable.
        cut.findViewById(R.id.btn).performClick();
        assertEquals(wall, shown.getPixel(120, 120));
    }
}
