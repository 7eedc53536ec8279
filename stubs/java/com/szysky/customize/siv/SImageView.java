/*
 * Stand-in for SImageView (com.szysky.customize.siv), which no registry serves: shows the pictures of
 * the given URLs (one fills the view, more share it in a grid), loaded through Glide, inside a border.
 */
package com.szysky.customize.siv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class SImageView extends View {

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<CustomTarget<Bitmap>> mTargets = new ArrayList<>();
    private Bitmap[] mBitmaps = new Bitmap[0];

    public SImageView(Context context) {
        this(context, null);
    }

    public SImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mBorderPaint.setColor(Color.WHITE);
    }

    public void setImageUrls(String... urls) {
        for (CustomTarget<Bitmap> target : mTargets) {
            Glide.with(getContext()).clear(target);
        }
        mTargets.clear();
        mBitmaps = new Bitmap[urls.length];
        for (int i = 0; i < urls.length; i++) {
            final int index = i;
            CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    mBitmaps[index] = resource;
                    invalidate();
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    mBitmaps[index] = null;
                    invalidate();
                }
            };
            mTargets.add(target);
            Glide.with(getContext()).asBitmap().load(urls[i]).into(target);
        }
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int inset = (int) mBorderPaint.getStrokeWidth();
        int width = getWidth() - 2 * inset;
        int height = getHeight() - 2 * inset;
        int columns = (int) Math.ceil(Math.sqrt(mBitmaps.length));
        int rows = columns == 0 ? 0 : (mBitmaps.length + columns - 1) / columns;
        Rect cell = new Rect();
        for (int i = 0; i < mBitmaps.length; i++) {
            if (mBitmaps[i] == null || mBitmaps[i].isRecycled()) {
                continue;
            }
            int column = i % columns;
            int row = i / columns;
            cell.set(inset + width * column / columns, inset + height * row / rows,
                    inset + width * (column + 1) / columns, inset + height * (row + 1) / rows);
            canvas.drawBitmap(mBitmaps[i], null, cell, mBitmapPaint);
        }
        float half = mBorderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
    }
}
