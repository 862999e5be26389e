package com.elrevex.atourlife.enums;

/**
 * @description: 酒店风格
 */
public enum HotelStyle {
    /**
     * Only two styles exist; code switching on this enum handles just these cases.
     */
    Normal,//普通风格
    Intelligence//智能风格
}
