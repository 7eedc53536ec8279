/*
 * Stand-in for EasingInterpolator's com.daasuu.ei.EasingInterpolator, which the served ShineButton 0.1.7
 * calls (new EasingInterpolator(Ease.QUART_OUT)): the interpolation of the given easing curve.
 */
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {

    private final Ease mEase;

    public EasingInterpolator(Ease ease) {
        mEase = ease;
    }

    @Override
    public float getInterpolation(float input) {
        switch (mEase) {
            case QUART_OUT:
                // fast start, slowing down to the end: 1 - (1 - t)^4
                float rest = 1f - input;
                return 1f - rest * rest * rest * rest;
            default:
                return input;
        }
    }
}
