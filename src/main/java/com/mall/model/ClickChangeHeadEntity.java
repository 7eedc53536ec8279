/*
 * Carries a single HeadUrl string, given at construction and replaceable through setHeadUrl.
 */
package com.mall.model;

public class ClickChangeHeadEntity {
    public ClickChangeHeadEntity(String headUrl) {
        HeadUrl = headUrl;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.HeadUrl = headUrl;
    }

    private String HeadUrl;
}
