/*
 * Holds one person's check-in record as plain fields: ids, state flags, contact details and
 * timestamps, exposed through setters and getters with no checks or conversion. It implements
 * Serializable, so an instance can be written out with Java object serialization, which works
 * because every field is a String or an int.
 */
package com.elrevex.atourlife.bean;

import java.io.Serializable;

/**签到所有信息*/
public class CheckInPersonBean implements Serializable{

    /**是否签到*/
    private int checkedstate;
    /**签到id*/
    private int checkinid;

    /**
     * Kept as the raw text received; nothing here parses or validates the time format, and
     * modifytime below is handled the same way.
     */
    private String createtime;

    private String creid;

    private String cretype;

    private String memo;

    private String mobile;

    private String modifytime;

    private String name;

    /**
     * Separate from checkedstate; the class never relates the two, so each must be read on its
     * own.
     */
    private int state;

    private int uid;

    public void setCheckedstate(int checkedstate) {
        this.checkedstate = checkedstate;
    }

    public void setCheckinid(int checkinid) {
        this.checkinid = checkinid;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setCreid(String creid) {
        this.creid = creid;
    }

    public void setCretype(String cretype) {
        this.cretype = cretype;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCheckedstate() {
        return checkedstate;
    }

    public int getCheckinid() {
        return checkinid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getCreid() {
        return creid;
    }

    public String getCretype() {
        return cretype;
    }

    public String getMemo() {
        return memo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModifytime() {
        return modifytime;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public int getUid() {
        return uid;
    }

}
