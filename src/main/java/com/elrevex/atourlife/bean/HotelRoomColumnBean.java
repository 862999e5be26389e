/*
 * Holds one key and value pair with getters only, so it is filled from outside, such as by JSON
 * mapping.
 */
package com.elrevex.atourlife.bean;

/**
 * 房型详情里的一行键值。
 */
public class HotelRoomColumnBean {
    private String key;
    private String value;//可含 html

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
