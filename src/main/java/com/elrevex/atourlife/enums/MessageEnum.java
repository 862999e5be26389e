/*
 * A single constant wrapping the int type code 2, read through getType().
 */
package com.elrevex.atourlife.enums;

/**
 * @description: 消息类型
 */
public enum MessageEnum {
    /**
     * 随手拍消息
     */
    FREE_SHOOT(2);

    private final int type;

    MessageEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
