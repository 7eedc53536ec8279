/*
 * Plain item with name, value, meaning and style text, a check flag, and two ints, scroll and
 * rotation. Only meaning and style lack setters, so every other field can be changed after
 * creation. The class has no constructor beyond the default.
 */
package com.mall.model;

public class ColorItemEntity {

    private String name;
    private String value;
    private String meaning;
    private String style;
    private boolean check;
    private int scroll;
    private int rotation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getStyle() {
        return style;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getScroll() {
        return scroll;
    }

    public void setScroll(int scroll) {
        this.scroll = scroll;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
