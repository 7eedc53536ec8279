package com.mall.model;

public class ClickChangeHeadEntity {
    public ClickChangeHeadEntity(String headUrl) {
        HeadUrl = headUrl;
    }

    public String getClick_pos() {
        return HeadUrl;
    }

    public void setClick_pos(String headUrl) {
        this.HeadUrl = headUrl;
    }

    private String HeadUrl;
}
