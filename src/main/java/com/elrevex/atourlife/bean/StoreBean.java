/*
 * Holds four int stored-value figures with no logic relating them. PayInfoBean's store field uses
 * its own nested StoreBean instead, so instances of this class cannot be assigned there.
 */
package com.elrevex.atourlife.bean;

public class StoreBean {

    private int memberStore;

    private int status;

    private int store;

    private int usedStore;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMemberStore(int memberStore) {
        this.memberStore = memberStore;
    }

    public void setStore(int store) {
        this.store = store;
    }

    public void setUsedStore(int usedStore) {
        this.usedStore = usedStore;
    }

    public int getMemberStore() {
        return memberStore;
    }

    public int getStore() {
        return store;
    }

    public int getUsedStore() {
        return usedStore;
    }
}
