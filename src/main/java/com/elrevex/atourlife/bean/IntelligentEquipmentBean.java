/*
 * Built only through its three-argument constructor and exposing getters alone, so an item's icon
 * id, title and detail never change after creation.
 */
package com.elrevex.atourlife.bean;

/**
 * 智能房的一项设备：图标、名称与说明。
 */
public class IntelligentEquipmentBean {
    private int imageId;
    private String title;
    private String detail;

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public IntelligentEquipmentBean(int imageId, String title, String detail) {
        this.imageId = imageId;
        this.title = title;
        this.detail = detail;
    }
}
