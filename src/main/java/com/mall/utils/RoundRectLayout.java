/*
 * RelativeLayout that clips its children to a rounded rectangle whose corner radius, in pixels, is
 * set from code; with no radius set it draws as usual.
 */
package com.mall.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角布局，子View按圆角裁剪
 */
public class RoundRectLayout extends RelativeLayout {
    private float radius;
    private Path path = new Path();

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (radius > 0) {
            path.reset();
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            canvas.save();
            // save and restore limit the clip to the children, and the layout's own background,
            // drawn before dispatchDraw, is not rounded.
            canvas.clipPath(path);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
