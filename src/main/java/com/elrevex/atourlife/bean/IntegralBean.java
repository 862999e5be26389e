/*
 * Holds a member's points summary: the total, a rule text, and a list of MebPointDTOListBean
 * entries that each describe one points record. The total is stored as given and is never
 * recomputed from the list, so the two can differ. Both the list and the rule text stay null until
 * set.
 */
package com.elrevex.atourlife.bean;

import java.util.List;

/**积分*/
public class IntegralBean {

//    总积分
    private  int sumPoint;

    public int getSumPoint() {
        return sumPoint;
    }

    public void setSumPoint(int sumPoint) {
        this.sumPoint = sumPoint;
    }

    //    规定
    private String ponitRule;
//    积分列表
    private List<MebPointDTOListBean> mebPointDTOList;

    public String getPonitRule() {
        return ponitRule;
    }

    public void setPonitRule(String ponitRule) {
        this.ponitRule = ponitRule;
    }

    public List<MebPointDTOListBean> getMebPointDTOList() {
        return mebPointDTOList;
    }

    public void setMebPointDTOList(List<MebPointDTOListBean> mebPointDTOList) {
        this.mebPointDTOList = mebPointDTOList;
    }

    /**
     * Static nested class, so entries can be built without an IntegralBean instance.
     */
    public static class MebPointDTOListBean {
        private String chainName;
        private String createTime;
        /**
         * Sits beside createTime; the class does not derive one string from the other.
         */
        private String createTimeStr;
        /**
         * An int code stored as given; this class attaches no meaning to its values.
         */
        private int debOrCre;
        /**
         * Typed as Object, so it holds whatever the deserializer produced for this key; callers
         * must check the runtime type before treating it as a number.
         */
        private Object deductionPoint;
        private int expiredPoint;
        private int point;
        private int pointId;
        /**
         * Also typed as Object; no type is enforced here, so the same runtime check applies.
         */
        private Object reExpireFlag;
        private String validDateTag;

        public String getChainName() {
            return chainName;
        }

        public void setChainName(String chainName) {
            this.chainName = chainName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public int getDebOrCre() {
            return debOrCre;
        }

        public void setDebOrCre(int debOrCre) {
            this.debOrCre = debOrCre;
        }

        public Object getDeductionPoint() {
            return deductionPoint;
        }

        public void setDeductionPoint(Object deductionPoint) {
            this.deductionPoint = deductionPoint;
        }

        public int getExpiredPoint() {
            return expiredPoint;
        }

        public void setExpiredPoint(int expiredPoint) {
            this.expiredPoint = expiredPoint;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getPointId() {
            return pointId;
        }

        public void setPointId(int pointId) {
            this.pointId = pointId;
        }

        public Object getReExpireFlag() {
            return reExpireFlag;
        }

        public void setReExpireFlag(Object reExpireFlag) {
            this.reExpireFlag = reExpireFlag;
        }

        public String getValidDateTag() {
            return validDateTag;
        }

        public void setValidDateTag(String validDateTag) {
            this.validDateTag = validDateTag;
        }
    }
}
