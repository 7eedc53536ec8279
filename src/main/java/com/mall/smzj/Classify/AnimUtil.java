/*
 * Drives one float from start to end at constant speed, passing each step to a single progress
 * listener and the finish to a single end listener. Call setValueAnimator to build the animator,
 * then startAnimator. The listener fields are read each time a callback fires, so they may be set
 * before or after building.
 */
package com.mall.smzj.Classify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 弹窗背景明暗渐变用的数值动画
 */
public class AnimUtil {
    /**
     * Replaced by each setValueAnimator call. It is null until the first call, so startAnimator
     * does nothing before then.
     */
    private ValueAnimator valueAnimator;
    private UpdateListener updateListener;
    private EndListener endListener;

    public void setValueAnimator(float start, float end, long duration) {
        valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // With a linear interpolator, start 1.0, end 0.5 and 300 ms, the value reported at 150 ms
        // is about 0.75.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (updateListener != null) {
                    updateListener.progress((Float) animation.getAnimatedValue());
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.endUpdate(animation);
                }
            }
        });
    }

    /**
     * Keeps only one listener; a later call replaces the earlier one rather than adding to it.
     */
    public void addUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void addEndListner(EndListener endListener) {
        this.endListener = endListener;
    }

    public void startAnimator() {
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    public interface UpdateListener {
        void progress(float progress);
    }

    public interface EndListener {
        void endUpdate(Animator animator);
    }
}
