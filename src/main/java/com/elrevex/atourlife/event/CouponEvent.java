/*
 * Data-less event; CouponCommonFragment reloads its coupon list on receiving it.
 */
package com.elrevex.atourlife.event;

public class CouponEvent {

    public CouponEvent() {
    }
}
