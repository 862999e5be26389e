/*
 * Carries a rating summary for one chain as plain fields: an overall markScore, per-aspect scores,
 * a count and two lists of nested entries. Nothing is computed or checked here. Each getter
 * returns exactly what its setter last stored, and unset fields keep the Java defaults of 0, 0.0
 * or null.
 */
package com.elrevex.atourlife.bean;

import java.util.List;

public class JudgementCommentInfoBean {

    private int aplusMember;
    private int chainId;
    private double facilitiesMarkScore;
    private double hygieneMarkScore;
    private int judgementCount;
    private double markScore;
    /**
     * Unlike the other mark scores this one is an int, so it holds whole numbers only. A
     * fractional value must be rounded or truncated by whoever sets it.
     */
    private int priceMarkScore;
    private double serviceMarkScore;
    /**
     * Null until set. The getter hands back the stored list itself, not a copy, so callers that
     * add or remove items change this bean's contents.
     */
    private List<FolioInstructionResponseListEntity> folioInstructionResponseList;

    public int getAplusMember() {
        return aplusMember;
    }

    public void setAplusMember(int aplusMember) {
        this.aplusMember = aplusMember;
    }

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

    public int getPriceMarkScore() {
        return priceMarkScore;
    }

    public void setPriceMarkScore(int priceMarkScore) {
        this.priceMarkScore = priceMarkScore;
    }

    public double getServiceMarkScore() {
        return serviceMarkScore;
    }

    public void setServiceMarkScore(double serviceMarkScore) {
        this.serviceMarkScore = serviceMarkScore;
    }

    public List<FolioInstructionResponseListEntity> getFolioInstructionResponseList() {
        return folioInstructionResponseList;
    }

    public void setFolioInstructionResponseList(List<FolioInstructionResponseListEntity> folioInstructionResponseList) {
        this.folioInstructionResponseList = folioInstructionResponseList;
    }

    /**
     * Declared after the accessors, which Java allows. Like the other list it starts null and is
     * shared by reference with whoever passed it in.
     */
    private List<JudgementProblemSumDTOListBean> judgementProblemSumDTOList;

    public List<JudgementProblemSumDTOListBean> getJudgementProblemSumDTOList() {
        return judgementProblemSumDTOList;
    }

    public void setJudgementProblemSumDTOList(List<JudgementProblemSumDTOListBean> judgementProblemSumDTOList) {
        this.judgementProblemSumDTOList = judgementProblemSumDTOList;
    }

}
