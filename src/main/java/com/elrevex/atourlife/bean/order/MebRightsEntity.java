/*
 * Read-only pair of a right's display name and icon string, with getters only.
 */
package com.elrevex.atourlife.bean.order;

/**
 * 下单页展示的一项会员权益。
 */
public class MebRightsEntity {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
