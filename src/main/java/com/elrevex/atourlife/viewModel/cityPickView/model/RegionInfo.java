/*
 * One region record filled in by JSON parsing, with read-only getters; its name is what pickers
 * and toString show.
 */
package com.elrevex.atourlife.viewModel.cityPickView.model;

/**
 * 省市区数据中的一条：省(level 1)、市(level 2)、区(level 3)，parentId 指向上一级的 id（省为 0）。
 */
public class RegionInfo {
    private int id;
    private int parentId;
    private int level;
    private String name;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public int getLevel() {
        return level;
    }

    /**
     * 选择器里显示的文字
     */
    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        // OptionsPickerView builds its wheel labels with String.valueOf, which ends up here and
        // shows the name.
        return getPickerViewText();
    }
}
