/*
 * Holds four int point figures (member, current, used and a status code) with no logic linking
 * them; usedPoint is not subtracted from anything here. PayInfoBean does not use this class,
 * because its own nested PointBean shadows this name.
 */
package com.elrevex.atourlife.bean;

/**
 * 积分值
 */

public class PointBean {

    private int memberPoint;

    private int point;

    private int status;

    private int usedPoint;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMemberPoint(int memberPoint) {
        this.memberPoint = memberPoint;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setUsedPoint(int usedPoint) {
        this.usedPoint = usedPoint;
    }

    public int getMemberPoint() {
        return memberPoint;
    }

    public int getPoint() {
        return point;
    }

    public int getUsedPoint() {
        return usedPoint;
    }
}
