/*
 * Carries a single int click_pos given at construction; since this is the only constructor, every
 * instance must be built with a position.
 */
package com.mall.model;

public class ClickEntity {
    public ClickEntity(int click_pos) {
        this.click_pos = click_pos;
    }


    private  int click_pos;

    public int getClick_pos() {
        return click_pos;
    }

    public void setClick_pos(int click_pos) {
        this.click_pos = click_pos;
    }


}
