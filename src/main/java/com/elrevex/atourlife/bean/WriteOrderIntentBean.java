/*
 * Carries the hotel, room type, rate activity id, room count and stay dates that booking needs,
 * filled through setters. Since the object is also kept as JSON, renaming or retyping a field
 * changes the stored form, and data stored earlier may stop mapping back onto it. Adding a
 * non-serializable field would also break passing it as a Serializable extra.
 */
package com.elrevex.atourlife.bean;

import java.io.Serializable;

/**
 * 打开下单页所需的信息；也作为 JSON 存在偏好设置里（HotelDetailHelper）。
 */
public class WriteOrderIntentBean implements Serializable {
    private int chainId;
    private String hotelName;
    private int roomTypeId;
    private String roomTypeName;
    private int rpActivityId;
    /**
     * Defaults to 0 when never set, so a caller reading it cannot tell an unset count from zero
     * rooms.
     */
    private int roomCount;//可订间数
    /**
     * Both dates are plain strings in whatever format the caller supplies; nothing here parses
     * them or checks that endTime falls after startTime.
     */
    private String startTime;//入住日期
    private String endTime;//离店日期
    private int canBook;
    private int chainStatus;
    private String errorMsg;

    public int getChainId() {
        return chainId;
    }

    public void setChainId(int chainId) {
        this.chainId = chainId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public int getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(int roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public int getRpActivityId() {
        return rpActivityId;
    }

    public void setRpActivityId(int rpActivityId) {
        this.rpActivityId = rpActivityId;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCanBook(int canBook) {
        this.canBook = canBook;
    }

    public void setChainStatus(int chainStatus) {
        this.chainStatus = chainStatus;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
