/*
 * Read-only name and mobile pair; unlike UserSelfEntity, it is neither Serializable nor settable.
 */
package com.elrevex.atourlife.bean.order;

/**
 * 下单页一键填写用的入住人。
 */
public class CheckInUserEntity {
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
