/*
 * A white-background view that plots the points in list as blue dots of radius 10, joined by
 * straight lines in list order. Each point is a map holding "x" and "y" coordinates. getBitmap
 * returns the bitmap field, which starts as null.
 */
package com.mall.smzj.Camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.mall.smzj.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyView extends View {
    private Bitmap bitmap = null;
    public int doWhat = 0;
    ArrayList<HashMap<String, Float>> list = new ArrayList<>();

    public MyView(Context context) {
        super(context);
        setBackgroundResource(R.color.white);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        // For n points this draws n dots and n-1 segments. Each map needs both keys, because a
        // missing one unboxes a null Float and throws.
        for (int i = 0; i < list.size(); i++) {
            canvas.drawCircle(list.get(i).get("x"), list.get(i).get("y"), 10, paint);
            if (i > 0) {
                canvas.drawLine(list.get(i - 1).get("x"), list.get(i - 1).get("y"), list.get(i).get("x"), list.get(i).get("y"), paint);
            }
        }
    }
}
