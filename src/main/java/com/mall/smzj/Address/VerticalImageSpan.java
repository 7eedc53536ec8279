/*
 * Draws an ImageSpan's drawable centred vertically on the text line. draw takes the midpoint of
 * the font's ascent and descent around baseline y, then moves the drawable up by half its bounds
 * height.
 */
package com.mall.smzj.Address;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public VerticalImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: y=100, ascent -30, descent 10 gives a midpoint of (110+70)/2=90. A drawable
        // with bottom 20 gets transY=80, so it spans 80 to 100.
        int transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2);//计算y方向的位移
        // save and restore keep this translation from shifting later drawing on the shared canvas.
        canvas.save();

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
