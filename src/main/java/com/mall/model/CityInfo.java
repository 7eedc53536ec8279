/*
 * Province entry for a PickerView wheel: getPickerViewText supplies the label, and cityList holds
 * the cities, each with its list of area names, which gives three picker levels.
 */
package com.mall.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省份（assets/province.json），含城市和区县
 */
public class CityInfo implements IPickerViewData {

    private String name;
    private List<CityListBean> cityList;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Does not implement IPickerViewData, so callers take city labels from getName.
     */
    public static class CityListBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
