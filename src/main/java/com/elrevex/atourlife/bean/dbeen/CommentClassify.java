/*
 * Holds one comment category with a problem name, a numeric id and a selected count, each read and
 * written through plain getters and setters with no checks; the class is marked @Deprecated, so
 * the compiler warns wherever it is still used.
 */
package com.elrevex.atourlife.bean.dbeen;

/**
 * 添加绚拍 评论 评论分类  bean
 */

@Deprecated
public class CommentClassify {
    private String judgementProblemName ;

    /**
     * Stored as a primitive long, so a category whose count was never set reads as 0 rather than
     * null.
     */
    private long judgementSelectedCount ;

    private long judgementProblemId ;

    public String getJudgementProblemName() {
        return judgementProblemName;
    }

    public void setJudgementProblemName(String judgementProblemName) {
        this.judgementProblemName = judgementProblemName;
    }

    public long getJudgementSelectedCount() {
        return judgementSelectedCount;
    }

    public void setJudgementSelectedCount(long judgementSelectedCount) {
        this.judgementSelectedCount = judgementSelectedCount;
    }

    public long getJudgementProblemId() {
        return judgementProblemId;
    }

    public void setJudgementProblemId(long judgementProblemId) {
        this.judgementProblemId = judgementProblemId;
    }

    @Override
    public String toString() {
        return "CommentClassify{" +
                "judgementProblemName='" + judgementProblemName + '\'' +
                ", judgementSelectedCount=" + judgementSelectedCount +
                ", judgementProblemId=" + judgementProblemId +
                '}';
    }
}
