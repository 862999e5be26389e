/*
 * Serializable wrapper around a single int id, which stays 0 until setJudgementInfoId is called.
 */
package com.elrevex.atourlife.bean;

import java.io.Serializable;

public class JudgementInfoIdBean implements Serializable{


    private int judgementInfoId;//酒店点评主键

    public int getJudgementInfoId() {
        return judgementInfoId;
    }

    public void setJudgementInfoId(int judgementInfoId) {
        this.judgementInfoId = judgementInfoId;
    }
}
