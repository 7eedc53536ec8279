/*
 * Stand-in for ImageZoom (com.liji.imagezoom.util), which no registry serves: a full-screen viewer of the
 * given pictures (loaded through Glide), opened at the given one; swipe between them, pinch or
 * double-tap to zoom, drag a zoomed picture, tap to close.
 */
package com.liji.imagezoom.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageZoom {

    private static final float MAX_SCALE = 4f;

    public static void show(Context context, String url) {
        show(context, 0, Collections.singletonList(url));
    }

    public static void show(Context context, int position, List<String> urls) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final List<String> pictures = new ArrayList<>(urls);
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                zoomable(image, dialog);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(container.getContext()).load(pictures.get(index)).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }

    /** Pinch and double-tap zoom the picture, a drag moves a zoomed one, a tap closes the viewer. */
    private static void zoomable(final ImageView image, final Dialog dialog) {
        final ScaleGestureDetector scaler = new ScaleGestureDetector(image.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoom(image, image.getScaleX() * detector.getScaleFactor());
                        return true;
                    }
                });
        final GestureDetector gestures = new GestureDetector(image.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        dialog.dismiss();
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        zoom(image, image.getScaleX() > 1f ? 1f : 2f);
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                        if (image.getScaleX() <= 1f) {
                            return false;
                        }
                        move(image, image.getTranslationX() - dx, image.getTranslationY() - dy);
                        return true;
                    }
                });
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // a zoomed picture keeps the drag from the pager
                v.getParent().requestDisallowInterceptTouchEvent(image.getScaleX() > 1f || event.getPointerCount() > 1);
                scaler.onTouchEvent(event);
                gestures.onTouchEvent(event);
                return true;
            }
        });
    }

    private static void zoom(ImageView image, float scale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        image.setScaleX(scale);
        image.setScaleY(scale);
        move(image, image.getTranslationX(), image.getTranslationY());
    }

    /** Keeps the zoomed picture over the screen: no edge moves inside it. */
    private static void move(ImageView image, float x, float y) {
        float maxX = image.getWidth() * (image.getScaleX() - 1f) / 2f;
        float maxY = image.getHeight() * (image.getScaleY() - 1f) / 2f;
        image.setTranslationX(Math.max(-maxX, Math.min(maxX, x)));
        image.setTranslationY(Math.max(-maxY, Math.min(maxY, y)));
    }
}
