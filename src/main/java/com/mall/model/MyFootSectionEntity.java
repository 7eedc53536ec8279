/*
 * Wraps footprint items for a sectioned list from BaseRecyclerViewAdapterHelper: one constructor
 * builds a header row from a flag and a title, the other an item row holding a
 * QbbUserFootprintQcsBean.
 */
package com.mall.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MyFootSectionEntity extends SectionEntity<MyFootEntity.DataBean.QbbUserFootprintQcsBean> {
    public MyFootSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MyFootSectionEntity(MyFootEntity.DataBean.QbbUserFootprintQcsBean qbbUserFootprintQcsBean) {
        super(qbbUserFootprintQcsBean);
    }

    @Override
    public String toString() {
        return "MyFootSectionEntity{" +
                "isHeader=" + isHeader +
                ", t=" + t +
                ", header='" + header + '\'' +
                '}';
    }
}
