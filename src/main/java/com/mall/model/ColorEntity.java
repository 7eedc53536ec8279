/*
 * Wraps a list of ColorItemEntity objects; the list is null until setEntityList runs and is stored
 * without copying.
 */
package com.mall.model;

import java.util.List;

public class ColorEntity {

    private List<ColorItemEntity> entityList;

    public List<ColorItemEntity> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<ColorItemEntity> entityList) {
        this.entityList = entityList;
    }
}
