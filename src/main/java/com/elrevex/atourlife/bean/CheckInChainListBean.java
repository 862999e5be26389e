/*
 * City header in the expandable location picker. Extending AbstractExpandableItem lets it hold its
 * store rows as sub-items.
 */
package com.elrevex.atourlife.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 定位选择里的一个城市（一级行），其下是该城市的门店。
 */
public class CheckInChainListBean extends AbstractExpandableItem<CheckInChainBean> implements MultiItemEntity {
    private String cityName;
    private List<CheckInChainBean> chainList;

    public String getCityName() {
        return cityName;
    }

    public List<CheckInChainBean> getChainList() {
        return chainList;
    }

    /**
     * 城市行的类型，对应 CurrentLocationAdapter.TYPE_LEVEL_0。
     */
    @Override
    public int getItemType() {
        // Type 0 together with level 0 below makes the adapter draw this as a top-level city row
        // that can expand.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
