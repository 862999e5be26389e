/*
 * Serializable record of one stored-value transaction: amount, chain name, a debit-or-credit code,
 * member id, store type and transaction time. Each setter stores its argument unchanged, and
 * nothing is checked.
 */
package com.elrevex.atourlife.bean;

import java.io.Serializable;

public class StorePay implements Serializable {

    private int amount;//储值金额
    private String chainName;
    /**
     * An int code rather than a boolean or enum, so any int is accepted; the meaning of each value
     * is set by whoever fills it.
     */
    private int debOrCre;
    private int mebId;
    private int storeType;
    /**
     * Kept as a string and never parsed here.
     */
    private String transTime;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getChainName() {
        return chainName;
    }

    public void setChainName(String chainName) {
        this.chainName = chainName;
    }

    public int getDebOrCre() {
        return debOrCre;
    }

    public void setDebOrCre(int debOrCre) {
        this.debOrCre = debOrCre;
    }

    public int getMebId() {
        return mebId;
    }

    public void setMebId(int mebId) {
        this.mebId = mebId;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }
}
