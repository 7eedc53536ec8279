/*
 * Immutable holder of one goods id, set only through the constructor.
 */
package com.mall.model;

public class ClickClassifyEntity {
    public ClickClassifyEntity(String goodsid) {
        this.goodsid = goodsid;
    }

    private String goodsid;

    public String getGoodsid() {
        return goodsid;
    }
}
