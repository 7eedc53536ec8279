/*
 * Stand-in for GestureViewBinder (com.jarvislau.destureviewbinder), which no registry serves: touches on
 * the group pinch-zoom and drag the bound view inside it.
 */
package com.jarvislau.destureviewbinder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

public class GestureViewBinder {

    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 5f;

    private final ViewGroup mGroup;
    private final View mView;
    private final ScaleGestureDetector mScaler;
    private boolean mFullGroup;
    private float mLastX;
    private float mLastY;

    private GestureViewBinder(Context context, ViewGroup group, View view) {
        mGroup = group;
        mView = view;
        mScaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float min = mFullGroup ? 1f : MIN_SCALE;
                float scale = Math.max(min, Math.min(MAX_SCALE, mView.getScaleX() * detector.getScaleFactor()));
                mView.setScaleX(scale);
                mView.setScaleY(scale);
                moveTo(mView.getTranslationX(), mView.getTranslationY());
                return true;
            }
        });
        group.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTouchEvent(event);
            }
        });
    }

    public static GestureViewBinder bind(Context context, ViewGroup viewGroup, View view) {
        return new GestureViewBinder(context, viewGroup, view);
    }

    /** True: the view always covers the whole group (it is neither shrunk nor dragged off an edge). */
    public void setFullGroup(boolean fullGroup) {
        mFullGroup = fullGroup;
        if (fullGroup && mView.getScaleX() < 1f) {
            mView.setScaleX(1f);
            mView.setScaleY(1f);
        }
        moveTo(mView.getTranslationX(), mView.getTranslationY());
    }

    private boolean onTouchEvent(MotionEvent event) {
        mScaler.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the drag goes on with a finger that stays
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(stays);
                mLastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaler.isInProgress()) {
                    moveTo(mView.getTranslationX() + event.getX() - mLastX,
                            mView.getTranslationY() + event.getY() - mLastY);
                }
                mLastX = event.getX(0);
                mLastY = event.getY(0);
                break;
            default:
                break;
        }
        return true;
    }

    private void moveTo(float x, float y) {
        if (mFullGroup) {
            // the scaled view keeps covering the group: no edge of it moves inside the group
            float left = mView.getLeft() + mView.getWidth() * (1 - mView.getScaleX()) / 2;
            float top = mView.getTop() + mView.getHeight() * (1 - mView.getScaleY()) / 2;
            float right = left + mView.getWidth() * mView.getScaleX();
            float bottom = top + mView.getHeight() * mView.getScaleY();
            x = Math.min(-left, Math.max(mGroup.getWidth() - right, x));
            y = Math.min(-top, Math.max(mGroup.getHeight() - bottom, y));
        }
        mView.setTranslationX(x);
        mView.setTranslationY(y);
    }
}
