/*
 * Holds a list of category id strings; the setter keeps the caller's list itself, not a copy.
 */
package com.mall.model;

import java.util.List;

public class ClassifyRequestMode {
    private List<String> categoryIdOr;

    public List<String> getCategoryIdOr() {
        return categoryIdOr;
    }

    public void setCategoryIdOr(List<String> categoryIdOr) {
        this.categoryIdOr = categoryIdOr;
    }
}
