/*
 * Stand-in for FlycoAnimation (com.flyco.animation.BaseAnimatorSet, bundled with FlycoDialog), which no
 * registry serves: an animation that a dialog plays on its content view when shown or dismissed.
 */
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    protected long duration = 500;

    /** Adds this animation's animators for view to set. */
    protected abstract void setAnimation(AnimatorSet set, View view);

    public void playOn(View view, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        setAnimation(set, view);
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
