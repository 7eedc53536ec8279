/*
 * Holds two float values, sx and sy, set once in the constructor and read through getters.
 */
package com.mall.utils;

public class point {
    private float sx;
    private float sy;

    public point(float sx, float sy) {
        this.sx = sx;
        this.sy = sy;
    }

    public float getSx() {
        return sx;
    }

    public float getSy() {
        return sy;
    }
}
