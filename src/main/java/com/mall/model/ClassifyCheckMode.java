/*
 * Carries a category id and an optional level_id, both as strings; with no no-argument
 * constructor, every instance starts with a categoryId given.
 */
package com.mall.model;

public class ClassifyCheckMode {
    private String categoryId;
    private  String level_id ;

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    /**
     * Leaves level_id null; use the two-argument form or setLevel_id to fill it.
     */
    public ClassifyCheckMode(String categoryId) {
        this.categoryId = categoryId;
    }

    public ClassifyCheckMode(String categoryId, String level_id) {
        this.categoryId = categoryId;
        this.level_id = level_id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
