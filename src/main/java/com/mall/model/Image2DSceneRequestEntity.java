/*
 * Holds a paging request: an int page and rows count, plus two lists of category-id groups, where
 * each group is a list of String ids.
 */
package com.mall.model;

import java.util.List;

public class Image2DSceneRequestEntity {


    /**
     * page and rows default to 0 and are not range-checked here.
     */
    private int page;
    private int rows;
    private List<CategoryIdAndBean> categoryIdAnd;
    private List<CategoryIdAndtwoBean> categoryIdAndtwo;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public List<CategoryIdAndBean> getCategoryIdAnd() {
        return categoryIdAnd;
    }

    public void setCategoryIdAnd(List<CategoryIdAndBean> categoryIdAnd) {
        this.categoryIdAnd = categoryIdAnd;
    }

    public List<CategoryIdAndtwoBean> getCategoryIdAndtwo() {
        return categoryIdAndtwo;
    }

    public void setCategoryIdAndtwo(List<CategoryIdAndtwoBean> categoryIdAndtwo) {
        this.categoryIdAndtwo = categoryIdAndtwo;
    }

    /**
     * CategoryIdAndBean and CategoryIdAndtwoBean have the same single field but are separate
     * types, so a list of one cannot be passed to the other's setter.
     */
    public static class CategoryIdAndBean {

        private List<String> categoryIdOr;

        public List<String> getCategoryIdOr() {
            return categoryIdOr;
        }

        public void setCategoryIdOr(List<String> categoryIdOr) {
            this.categoryIdOr = categoryIdOr;
        }
    }

    public static class CategoryIdAndtwoBean {

        private List<String> categoryIdOr;

        public List<String> getCategoryIdOr() {
            return categoryIdOr;
        }

        public void setCategoryIdOr(List<String> categoryIdOr) {
            this.categoryIdOr = categoryIdOr;
        }
    }
}
