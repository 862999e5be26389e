/*
 * One fee line: a room count, a room rate as an int, a room type name and an arrAccDate string. It
 * is Serializable, and both CalculateOrderBean.feeDetails and FeeDetailEntity.items hold lists of
 * it.
 */
package com.elrevex.atourlife.bean.order;

import java.io.Serializable;

public class FeeDetailsEntity implements Serializable {

	private int roomCount;
	/**
	 * Kept as text; nothing here parses it or checks its format.
	 */
	private String arrAccDate;
	private int roomRate;
	private String roomTypeName;

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public String getArrAccDate() {
        return arrAccDate;
    }

    public void setArrAccDate(String arrAccDate) {
        this.arrAccDate = arrAccDate;
    }

    public int getRoomRate() {
        return roomRate;
    }

    public void setRoomRate(int roomRate) {
        this.roomRate = roomRate;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }
}
