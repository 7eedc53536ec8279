/*
 * Loads one remote image on a background thread, shows it in the first image view, and lets the
 * user tap it to show a recoloured copy in which greyish pixels turn opaque white. The worker
 * thread fills the shared bitmap field and posts UpdateImage to the main-thread handler, which
 * displays the image unless the activity is already destroyed. A touch logs the colour channels of
 * the pixel under the finger. A click runs ChangeBitmap over the downloaded bitmap. Both the touch
 * and the click handlers do nothing while bitmap is still null.
 */
package com.mall.smzj.Camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.mall.base.BaseActivity;
import com.mall.smzj.R;

import java.util.concurrent.ExecutionException;

public class ChangeCilorActivity extends BaseActivity {
    @Bind(R.id.image_show)
    ImageView iv_iamge;
    @Bind(R.id.image_show2)
    ImageView iv_iamge2;
    /**
     * Created during field initialisation on the main thread, so runnables posted from the worker
     * run on the UI thread.
     */
    private Handler uiHandler = new Handler();
    /**
     * Written by the download thread and read by the UI callbacks. It stays null until the
     * download finishes, and stays null if the download fails.
     */
    Bitmap bitmap = null;
    Bitmap bitmap2 = null;
    private Runnable UpdateImage = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {//下载完之前已离开本页
                return;
            }
            Glide.with(ChangeCilorActivity.this).load(bitmap).into(iv_iamge);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_cilor);
        ButterKnife.bind(this);
        // onTouch returns false in every case, so the touch is not consumed and the click listener
        // still fires.
        iv_iamge.setOnTouchListener(this::onTouch);
        new Thread() {
            @Override
            public void run() {
                // Runs off the main thread because getBitmapByUrl blocks until the image arrives.
                // The post then hands the display back to the UI thread.
                bitmap = getBitmapByUrl("https://images.example/banner/sNJgvZNecZ.jpg");
                uiHandler.post(UpdateImage);
            }
        }.start();
        iv_iamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap == null) {
                    return;
                }
                // Each click recolours the original download, not the image shown last, so
                // repeated clicks give the same result.
                Bitmap bitmap1 = ChangeBitmap(bitmap);
                Glide.with(ChangeCilorActivity.this).load(bitmap1).into(iv_iamge);
            }
        });
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获取触摸的x坐标，注意是float类型
            int x = (int) event.getX();
            //获取触摸的y坐标
            int y = (int) event.getY();
            Log.e("x=", "" + x);
            Log.e("y=", "" + y);
            // The touch position is used directly as a bitmap coordinate, so taps beyond the
            // bitmap's width or height are ignored instead of reaching getPixel.
            if (bitmap == null || x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
                return false;
            }
            int pixel = bitmap.getPixel(x, y);
            //通过pixel获取图像对应坐标的RGB值
            int r = Color.red(pixel);
            int g = Color.green(pixel);
            int b = Color.blue(pixel);
            int alpha = Color.alpha(pixel);
            Log.e("r=", "" + r);
            Log.e("g=", "" + g);
            Log.e("b=", "" + b);
        }

        return false;
    }

    private Bitmap ChangeBitmap(Bitmap bitmap) {
        // Row-major buffer: pos advances along each row, so pixel (j, i) lands at i*width + j. For
        // example, with width 4, pixel (1, 2) goes to index 9, the order createBitmap reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        int pos = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.i("宽=====","============"+ width);
        Log.i("高=====","============"+ height);
        for (int i = 0; i < bitmap.getHeight(); i++) {
            for (int j = 0; j < bitmap.getWidth(); j++) {
                 int pixelColor = bitmap.getPixel(j, i);
                 int A = Color.alpha(pixelColor);
                 int R = Color.red(pixelColor);
                 int G = Color.green(pixelColor);
                 int B = Color.blue(pixelColor);

                // Mid greys such as (120, 130, 140) become opaque white. The lower bounds are
                // exclusive, so a G or B of exactly 100 fails.
                if((90 < R && R <= 160) && (100 < G && G <= 160) && (100 < B && B <= 160))
                {
                    Log.i("imagecolor","============"+ pixelColor);
                    R = 255;
                    G = 255;
                    B = 255;
                    A = 255;
                }

                else if (R == 136 && G == 145 && B == 152) {
                    R = 255;
                    G = 255;
                    B = 255;
                }

                // Repacks the channels, so pixels that matched no test keep their original colour.
                pixels[pos] = Color.argb(A, R, G, B);
                Log.i("imagecolor","============"+ pixels[pos]);
                pos++;
            }
        }
        // ARGB_4444 keeps four bits per channel, so the output has less colour precision than the
        // source.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_4444);
    }


    public Bitmap getBitmapByUrl(String url) {
        FutureTarget<Bitmap> futureTarget = Glide.with(this).asBitmap().load(url).submit();

        try {
            // Both failures are printed and null is returned, which leaves bitmap null for the
            // callers.
            return futureTarget.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }
}
