/*
 * Links each collection mode to an int id and a display name. getName(int) scans every constant
 * and returns the matching name, or an empty string when nothing matches; 3 gives the express name
 * and 4 gives an empty string.
 */
package com.elrevex.atourlife.enums;

/**
 * @description: 发票领取方式
 */
public enum InvoiceCollectionMode {
    /**
     * 离店领取
     */
    LEAVE_STORE_RECEIVE(1, "离店领取"),
    /**
     * 入住领取
     */
    CHECK_IN_RECEIVE(2, "入住领取"),
    /**
     * 快递寄送
     */
    EXPRESS_DELIVER(3, "快递寄送");

    private final int id;
    private final String name;

    InvoiceCollectionMode(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public static String getName(int getType) {
        for (InvoiceCollectionMode value : values()) {
            if (value.id == getType) {
                return value.name;
            }
        }
        // Callers showing this text get an empty string, never null, for an unknown id.
        return "";
    }
}
