/*
 * Read-only record of a problem's id, its name and how often it was counted, with getters only.
 */
package com.elrevex.atourlife.bean;

/**
 * 点评里某个问题被提到的次数。
 */
public class JudgementProblemSumDTOListBean {
    private int problemId;
    private String problemName;
    private int problemCount;

    public int getProblemId() {
        return problemId;
    }

    public String getProblemName() {
        return problemName;
    }

    public int getProblemCount() {
        return problemCount;
    }
}
