/*
 * Summarizes reviews for one chain: an overall score, four category scores, the total review count
 * and a list of per-problem summary entries. Each score is stored independently; nothing here
 * averages the category scores into markScore, so a caller that changes one must set the others
 * itself.
 */
package com.elrevex.atourlife.bean;

import java.util.List;

/**点评汇总*/
public class JudgementChainBean {

    /**集团id*/
    private int chainId;
    /**
     * Scores are doubles with no range check here; any limit comes from whoever fills them.
     */
    private double facilitiesMarkScore;
    private double hygieneMarkScore;
    /**总评论条数*/
    private int judgementCount;
    private double markScore;
    private double priceMarkScore;
    private double serviceMarkScore;

    /**
     * Null until setJudgementProblemSumDTOList runs, so callers must check it before iterating; an
     * empty list and null are kept distinct.
     */
    private List<JudgementProblemSumDTOListBean> judgementProblemSumDTOList;

    public int getChainId() {
        return chainId;
    }

    public void setChainId(int chainId) {
        this.chainId = chainId;
    }

    public double getFacilitiesMarkScore() {
        return facilitiesMarkScore;
    }

    public void setFacilitiesMarkScore(double facilitiesMarkScore) {
        this.facilitiesMarkScore = facilitiesMarkScore;
    }

    public double getHygieneMarkScore() {
        return hygieneMarkScore;
    }

    public void setHygieneMarkScore(double hygieneMarkScore) {
        this.hygieneMarkScore = hygieneMarkScore;
    }

    /**
     * Stored as given; it is not checked against the size of the problem list.
     */
    public int getJudgementCount() {
        return judgementCount;
    }

    public void setJudgementCount(int judgementCount) {
        this.judgementCount = judgementCount;
    }

    public double getMarkScore() {
        return markScore;
    }

    public void setMarkScore(double markScore) {
        this.markScore = markScore;
    }

    public double getPriceMarkScore() {
        return priceMarkScore;
    }

    public void setPriceMarkScore(double priceMarkScore) {
        this.priceMarkScore = priceMarkScore;
    }

    public double getServiceMarkScore() {
        return serviceMarkScore;
    }

    public void setServiceMarkScore(double serviceMarkScore) {
        this.serviceMarkScore = serviceMarkScore;
    }

    public List<JudgementProblemSumDTOListBean> getJudgementProblemSumDTOList() {
        return judgementProblemSumDTOList;
    }

    public void setJudgementProblemSumDTOList(List<JudgementProblemSumDTOListBean> judgementProblemSumDTOList) {
        this.judgementProblemSumDTOList = judgementProblemSumDTOList;
    }
}
