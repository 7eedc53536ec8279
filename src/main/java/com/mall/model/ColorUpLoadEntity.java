/*
 * Holds colour values as plain fields: separate red, green and blue ints, an mRgb int, title and
 * body text colour ints, a population count, an mHsl list of doubles and an mGeneratedTextColors
 * flag. The block comment above the fields shows one sample set of values. Getters and setters
 * only store and return values, and nothing keeps mRgb, mHsl and the three channel fields
 * consistent with one another.
 */
package com.mall.model;

import java.util.List;

public class ColorUpLoadEntity {

    /**
     * mBlue : 0
     * mBodyTextColor : -1
     * mGeneratedTextColors : true
     * mGreen : 0
     * mHsl : [-1,0,0]
     * mPopulation : 0
     * mRed : 255
     * mRgb : -65536
     * mTitleTextColor : -1
     */

    private int mBlue;
    private int mBodyTextColor;
    private boolean mGeneratedTextColors;
    private int mGreen;
    private int mPopulation;
    private int mRed;
    private int mRgb;
    private int mTitleTextColor;
    /**
     * Null until set and stored as the caller's list rather than a copy; nothing checks that it
     * holds three values like the sample does.
     */
    private List<Double> mHsl;

    /**
     * Accessor names put the m prefix after get, set or is, so mBlue is read with getMBlue and
     * mGeneratedTextColors with isMGeneratedTextColors.
     */
    public int getMBlue() {
        return mBlue;
    }

    public void setMBlue(int mBlue) {
        this.mBlue = mBlue;
    }

    public int getMBodyTextColor() {
        return mBodyTextColor;
    }

    public void setMBodyTextColor(int mBodyTextColor) {
        this.mBodyTextColor = mBodyTextColor;
    }

    public boolean isMGeneratedTextColors() {
        return mGeneratedTextColors;
    }

    public void setMGeneratedTextColors(boolean mGeneratedTextColors) {
        this.mGeneratedTextColors = mGeneratedTextColors;
    }

    public int getMGreen() {
        return mGreen;
    }

    public void setMGreen(int mGreen) {
        this.mGreen = mGreen;
    }

    public int getMPopulation() {
        return mPopulation;
    }

    public void setMPopulation(int mPopulation) {
        this.mPopulation = mPopulation;
    }

    public int getMRed() {
        return mRed;
    }

    public void setMRed(int mRed) {
        this.mRed = mRed;
    }

    public int getMRgb() {
        return mRgb;
    }

    public void setMRgb(int mRgb) {
        this.mRgb = mRgb;
    }

    public int getMTitleTextColor() {
        return mTitleTextColor;
    }

    public void setMTitleTextColor(int mTitleTextColor) {
        this.mTitleTextColor = mTitleTextColor;
    }

    public List<Double> getMHsl() {
        return mHsl;
    }

    public void setMHsl(List<Double> mHsl) {
        this.mHsl = mHsl;
    }

}
