/*
 * Stand-in for EasingInterpolator's com.daasuu.ei.Ease (com.daasuu:EasingInterpolator, not served),
 * which the served ShineButton 0.1.7 calls: only the curve it uses.
 */
package com.daasuu.ei;

public enum Ease {
    QUART_OUT
}
