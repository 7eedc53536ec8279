/*
 * Stand-in for FlycoAnimation (com.flyco.animation.SlideExit.SlideBottomExit), which no registry serves:
 * the view slides down and fades out.
 */
package com.flyco.animation.SlideExit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {

    @Override
    protected void setAnimation(AnimatorSet set, View view) {
        float dp = view.getResources().getDisplayMetrics().density;
        set.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, 250 * dp),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
