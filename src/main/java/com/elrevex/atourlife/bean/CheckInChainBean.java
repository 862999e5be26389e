/*
 * Serializable store row in the location picker, giving the chain id and the store name.
 */
package com.elrevex.atourlife.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 定位选择里的一家门店（二级行）。
 */
public class CheckInChainBean implements Serializable, MultiItemEntity {
    private int chainId;
    private String name;

    public int getChainId() {
        return chainId;
    }

    public String getName() {
        return name;
    }

    /**
     * 门店行的类型，对应 CurrentLocationAdapter.TYPE_LEVEL_1。
     */
    @Override
    public int getItemType() {
        // The fixed type 1 marks every store as a child row under a city.
        return 1;
    }
}
