/*
 * Holds the full city list and the hot-city subset, and returns each list object itself.
 */
package com.elrevex.atourlife.bean;

import java.util.List;

/**
 * 城市数据：全部城市与热门城市。
 */
public class CityList {
    private List<CityBean> cityList;
    private List<CityBean> hotCityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    public List<CityBean> getHotCityList() {
        return hotCityList;
    }
}
