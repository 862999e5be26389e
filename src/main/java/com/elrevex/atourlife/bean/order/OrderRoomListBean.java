/*
 * One room of an order, holding its id, state, guest, upgrade text and a list of
 * CouponAccommodationEntity. It is Serializable for passing between screens and Cloneable for
 * copying. Only the accommodation list has a setter, and that is how a clone gets its own list so
 * that edits do not reach the original.
 */
package com.elrevex.atourlife.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * 订单里的一间房：入住人、状态与所用住宿券。
 */
public class OrderRoomListBean implements Serializable, Cloneable {
    private int orderId;
    private int state;
    private String stateName;
    private String guestName;
    /**
     * Read together with beforeRoomName and afterRoomName, which hold the room names.
     */
    private String roomUpgradeInfo;//含 ${beforeRoomName} 占位
    private String beforeRoomName;
    private String afterRoomName;
    private List<CouponAccommodationEntity> accommodationList;

    public int getOrderId() {
        return orderId;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getRoomUpgradeInfo() {
        return roomUpgradeInfo;
    }

    public String getBeforeRoomName() {
        return beforeRoomName;
    }

    public String getAfterRoomName() {
        return afterRoomName;
    }

    public List<CouponAccommodationEntity> getAccommodationList() {
        return accommodationList;
    }

    public void setAccommodationList(List<CouponAccommodationEntity> accommodationList) {
        this.accommodationList = accommodationList;
    }

    /**
     * 浅拷贝：accommodationList 与原对象共用，调用方自行换成复制的列表。
     */
    @Override
    public Object clone() {
        try {
            // Succeeds because the class implements Cloneable; Object.clone copies every field,
            // including the list reference.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot occur while Cloneable is implemented, so the checked exception becomes an
            // AssertionError instead of being declared by clone.
            throw new AssertionError(e);
        }
    }
}
