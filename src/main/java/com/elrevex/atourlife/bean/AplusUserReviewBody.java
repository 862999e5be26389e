/*
 * Builds a request body for voting on review instructions: one judgement id plus a list of
 * UpOrDownParam entries, each pairing an instruction id with an up-or-down value. The constructor
 * starts the list empty, so callers can add entries through getUpOrDownParamList() without a null
 * check unless setUpOrDownParamList was given null.
 */
package com.elrevex.atourlife.bean;

import java.util.ArrayList;
import java.util.List;

/**A+点评点赞踩*/
public class AplusUserReviewBody {

    private int judgementInfoId;

    private List<UpOrDownParam> upOrDownParamList;

    public AplusUserReviewBody(){
        upOrDownParamList = new ArrayList<>();
    }

    public int getJudgementInfoId() {
        return judgementInfoId;
    }

    public void setJudgementInfoId(int judgementInfoId) {
        this.judgementInfoId = judgementInfoId;
    }

    public List<UpOrDownParam> getUpOrDownParamList() {
        return upOrDownParamList;
    }

    public void setUpOrDownParamList(List<UpOrDownParam> upOrDownParamList) {
        this.upOrDownParamList = upOrDownParamList;
    }

    /**
     * Entries can only be created through the two-argument constructor, which sets both fields;
     * there is no no-argument constructor.
     */
    public static class UpOrDownParam{

        /**点评指令id*/
        int instructionId;
        /**踩或赞*/
        int upOrDown;

        public UpOrDownParam(int instructionId, int upOrDown) {
            this.instructionId = instructionId;
            this.upOrDown = upOrDown;
        }

        public int getInstructionId() {
            return instructionId;
        }

        public void setInstructionId(int instructionId) {
            this.instructionId = instructionId;
        }

        public int getUpOrDown() {
            return upOrDown;
        }

        public void setUpOrDown(int upOrDown) {
            this.upOrDown = upOrDown;
        }
    }
}
