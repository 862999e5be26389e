/*
 * Serializable city that the indexable list groups and sorts by its name.
 */
package com.elrevex.atourlife.bean;

import me.yokeyword.indexablerv.IndexableEntity;

import java.io.Serializable;

/**
 * 城市。索引列表按城市名的拼音分组；选中的城市以类的简单名作为 extra 传回。
 */
public class CityBean implements Serializable, IndexableEntity {
    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String getFieldIndexBy() {
        return cityName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // The index field and cityName are the same value, so setting either one rewrites the
        // displayed name.
        this.cityName = indexField;
    }

    /**
     * 拼音只供列表排序分组，不保存。
     */
    @Override
    public void setFieldPinyin(String pinyin) {
    }
}
