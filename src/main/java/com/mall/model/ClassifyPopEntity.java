/*
 * Wraps a ClassifyEntity category entry as a SectionEntity from the BaseRecyclerViewAdapterHelper
 * library, so one list can mix header rows built from a header string with content rows built from
 * a category bean. Each instance also carries isShow and isMore flags and a categoryId.
 */
package com.mall.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ClassifyPopEntity extends SectionEntity<ClassifyEntity.DataBean.QbbCategoryQrsBean> {
    /**
     * Both flags start true, and only the five-argument constructor or the setters change them;
     * categoryId stays 0 unless set.
     */
    private boolean isShow = true;
    private boolean isMore = true;
    private int categoryId;

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public ClassifyPopEntity(ClassifyEntity.DataBean.QbbCategoryQrsBean qbbCategoryQrsBean) {
        super(qbbCategoryQrsBean);
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }


    public ClassifyPopEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public boolean isShow() {
        return isShow;
    }
    public void setShow(boolean show) {
        isShow = show;
    }

    public ClassifyPopEntity(boolean isHeader, String header, int categoryId, boolean isShow, boolean isMore) {
        super(isHeader, header);
        this.isShow = isShow;
        this.isMore = isMore;
        this.categoryId = categoryId;
    }

}
