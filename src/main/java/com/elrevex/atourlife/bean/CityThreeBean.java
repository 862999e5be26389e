/*
 * Wraps one list of cities as a single header group. setList replaces the whole group.
 */
package com.elrevex.atourlife.bean;

import java.util.List;

/**
 * 城市选择页头部的一组城市（定位、历史、热门）。
 */
public class CityThreeBean {
    private List<CityBean> list;

    public List<CityBean> getList() {
        return list;
    }

    public void setList(List<CityBean> list) {
        this.list = list;
    }
}
