/*
 * Groups a room type's images, labels and two lists of HotelRoomColumnBean rows. Each getter
 * returns the stored list itself, so a caller's edits change this object, and a list that was
 * never filled reads as null.
 */
package com.elrevex.atourlife.bean;

import java.util.List;

/**
 * 房型详情。
 */
public class HotelRoomDetail {
    private List<String> imageList;
    private List<String> roomLabel;
    private List<HotelRoomColumnBean> oneColumn;
    private List<HotelRoomColumnBean> twoColumn;

    public List<String> getImageList() {
        return imageList;
    }

    public List<String> getRoomLabel() {
        return roomLabel;
    }

    public List<HotelRoomColumnBean> getOneColumn() {
        return oneColumn;
    }

    public List<HotelRoomColumnBean> getTwoColumn() {
        return twoColumn;
    }
}
