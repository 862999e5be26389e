/*
 * Serializable name and mobile pair, with getters and setters for both, so one instance can be
 * built and filled field by field before being passed along.
 */
package com.elrevex.atourlife.bean;

import java.io.Serializable;

/**
 * 入住人：本人或选中的常用入住人；列表以类的简单名作为 extra 传回下单页。
 */
public class UserSelfEntity implements Serializable {
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
