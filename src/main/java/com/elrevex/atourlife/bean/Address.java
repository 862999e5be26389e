/*
 * Serializable holder for one delivery address: recipient, phone, region, street detail and a
 * default flag.
 */
package com.elrevex.atourlife.bean;

import java.io.Serializable;

/**
 * 收货/寄送地址。以类的简单名作为 extra 在页面间传递，因此可序列化。
 */
public class Address implements Serializable {
    private int id;
    private String name;//收件人
    private String mobile;//手机号
    private String area;//省市区
    private String addr;//详细地址
    /**
     * The only field with a setter, so the default mark can change without rebuilding the object.
     */
    private int checkedstate;//1 默认地址

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getArea() {
        return area;
    }

    public String getAddr() {
        return addr;
    }

    public int getCheckedstate() {
        return checkedstate;
    }

    public void setCheckedstate(int checkedstate) {
        this.checkedstate = checkedstate;
    }
}
