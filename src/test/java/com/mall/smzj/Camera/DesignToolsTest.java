package com.mall.smzj.Camera;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mall.smzj.BackendTestBase;
import com.mall.smzj.MainActivity;
import com.mall.smzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
        signIn();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForAnswers();
        main.findViewById(tile).performClick();
        return launchNext(main);
    }

    static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Types the title into the open SchemeDialog and saves. */
    static void title(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_scheme_title)).setText(title);
        dialog.findViewById(R.id.button_save_title).performClick();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The colour in the middle of the picture that the view shows. */
    private static int shown(Activity activity) {
        Bitmap picture = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image_show)).getDrawable()).getBitmap();
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 4) & 0xffffff;
    }

    private JsonObject last(String kind) {
        JsonArray all = server.state().getAsJsonArray(kind);
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void fitting2DComposesSavesAndOrders() throws Exception {
        Activity fitting = openTile(R.id.linear_shouye_02);
        // the first scene chosen by itself, its two walls as tabs, the pattern strip
        assertEquals(0xaa8c64, shown(fitting));
        assertEquals(2, ((RadioGroup) fitting.findViewById(R.id.rg_2d)).getChildCount());
        RecyclerView strip = (RecyclerView) fitting.findViewById(R.id.recycle_2dplay);
        assertEquals(3, strip.getAdapter().getItemCount());

        click(strip, 0);
        waitForAnswers();
        assertEquals(0x3a7bd5, shown(fitting));

        // an occluder over it, then save as a scheme with a title
        fitting.findViewById(R.id.text_source).performClick();
        waitForAnswers();
        click((RecyclerView) popup().getContentView().findViewById(R.id.recycle_image_pop), 1);
        waitForAnswers();
        fitting.findViewById(R.id.text_2dplay_04).performClick();
        waitForAnswers();
        title("我的北欧客厅");
        waitForAnswers();
        JsonObject scheme = last("schemes2D");
        assertEquals("我的北欧客厅", scheme.get("picturename").getAsString());
        assertTrue(scheme.get("pictureurl").getAsString().endsWith(".png"));

        // the second scene saves to the material centre
        fitting.findViewById(R.id.text_toolbor_right).performClick();
        click((RecyclerView) popup().getContentView().findViewById(R.id.recycle_image_pop), 1);
        waitForAnswers();
        click(strip, 1);
        waitForAnswers();
        int materials = server.state().getAsJsonArray("materials").size();
        fitting.findViewById(R.id.text_2dplay_04).performClick();
        waitForAnswers();
        assertEquals(materials + 1, server.state().getAsJsonArray("materials").size());

        fitting.findViewById(R.id.text_2dplay_03).performClick();
        assertEquals("2", shadowOf(fitting).getNextStartedActivity().getStringExtra("goodsId"));
    }
}
