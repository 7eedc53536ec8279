/*
 * Stand-in for FlycoAnimation (com.flyco.animation.BounceEnter.BounceTopEnter), which no registry serves:
 * the view drops in from above, bounces and settles.
 */
package com.flyco.animation.BounceEnter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {

    public BounceTopEnter() {
        duration = 1000;
    }

    @Override
    protected void setAnimation(AnimatorSet set, View view) {
        float dp = view.getResources().getDisplayMetrics().density;
        set.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", -250 * dp, 30, -10, 0));
    }
}
