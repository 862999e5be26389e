/*
 * Serializable holder for what a payment step needs for one order: chain and order ids, a message,
 * a pay type, a completion flag and the remaining time. payByComplete turns the flag into a
 * boolean. Every field is a primitive or a String, so instances serialize without extra work.
 */
package com.elrevex.atourlife.bean;

import java.io.Serializable;

public class PayIntentBean implements Serializable {

    private int chainId;
    private int orderId;

    private String msg;
    private int rpActivityPayType;

    private int complete;
    private long remainingTime;

    public int getChainId() {
        return chainId;
    }

    public void setChainId(int chainId) {
        this.chainId = chainId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getComplete() {
        return complete;
    }

    public long getRemainingTime() {
        return remainingTime;
    }



    /**
     * True only when complete is exactly 1. The default 0 and any other value, such as 2 or -1,
     * give false.
     */
    public boolean payByComplete(){
        return this.complete == 1;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRpActivityPayType(int rpActivityPayType) {
        this.rpActivityPayType = rpActivityPayType;
    }

    public String getMsg() {
        return msg;
    }

    public int getRpActivityPayType() {
        return rpActivityPayType;
    }
}
