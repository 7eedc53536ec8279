/*
 * Pairs a scene_img string with a scene_describe string; both stay null until their setters run,
 * since no constructor sets them.
 */
package com.mall.model;

public class DemandImageEntity {
    private String scene_img;
    private String scene_describe;

    public String getScene_img() {
        return scene_img;
    }

    public void setScene_img(String scene_img) {
        this.scene_img = scene_img;
    }

    public String getScene_describe() {
        return scene_describe;
    }

    public void setScene_describe(String scene_describe) {
        this.scene_describe = scene_describe;
    }
}
