/*
 * Serializable container that pairs a personal-info object with a user-centre summary held in the
 * nested UserCenterInfoBean. The outer class only stores and returns the two references. The
 * nested class holds night counts, level flags, upgrade details and balance figures as independent
 * fields, with no derived values or checks. In both classes, fields are declared among the
 * accessors rather than at the top, which Java allows.
 */
package com.elrevex.atourlife.bean;

import java.io.Serializable;

public class PersonalBean implements Serializable {


    private UserInfo personalInfo;//个人信息

    public UserInfo getPersonalInfo() {
        return personalInfo;
    }

    public void setPersonalInfo(UserInfo personalInfo) {
        this.personalInfo = personalInfo;
    }

    public UserCenterInfoBean getUserCenterInfo() {
        return userCenterInfo;
    }

    public void setUserCenterInfo(UserCenterInfoBean userCenterInfo) {
        this.userCenterInfo = userCenterInfo;
    }

    /**
     * PersonalBean is Serializable, so this nested type must be too. If it were not, serializing a
     * PersonalBean with a non-null value here would throw NotSerializableException.
     */
    private UserCenterInfoBean userCenterInfo;//个人中心信息





    /**
     * Static nested, so it carries no hidden reference to an outer PersonalBean and can be built
     * and serialized on its own.
     */
    public static class UserCenterInfoBean implements Serializable {

        private int differenceNight;  //距下一等级间夜数

        private String nightLevelprompt;//夜数提示语

        /**
         * An int flag, unlike stayLevel and upGrade, which are booleans. Nothing here converts
         * between them, so callers must read it as a number.
         */
        private int isNeverLost;//是否非降等


        private int relegationNeedNight;//距离降等需要夜数


        /**
         * The boolean fields use is-prefixed getters (isStayLevel, isUpGrade), as JavaBeans naming
         * expects. Renaming them changes the property names that reflection-based tools see.
         */
        private boolean stayLevel;//是否保级


        private boolean upGrade;//是否升级

        private int upGradeId;//升级ID

        /**
         * The setter does not enforce the listed values 1 to 3; any int can be stored, so readers
         * must handle other values.
         */
        private int upGradeStatus;//升级状态 1代表显示升级按钮 2代表将要升级（显示积分提示和升级按钮） 3 积分不足（显示积分提示）

        /**
         * Stored as a string exactly as given; it is not parsed into a date here.
         */
        private String upGradeTime;//升级时间

        private String upGradeTips;//升级标语

        public int getCouponCounts() {
            return couponCounts;
        }

        public void setCouponCounts(int couponCounts) {
            this.couponCounts = couponCounts;
        }

        private int couponCounts;// 优惠券数量

        public int getCrowdStoreValue() {
            return crowdStoreValue;
        }

        public void setCrowdStoreValue(int crowdStoreValue) {
            this.crowdStoreValue = crowdStoreValue;
        }

        private int crowdStoreValue;//  众筹储值

        /**
         * Points, nights and balances are plain ints, so no value above Integer.MAX_VALUE can be
         * held.
         */
        private int mebTotalPoint;//会员积分

        private int night;//入住夜数

        private int selfinfrom;//自定义资料完成度

        private int storeValue;//储值金额


        public int getIsNeverLost() {
            return isNeverLost;
        }

        public void setIsNeverLost(int isNeverLost) {
            this.isNeverLost = isNeverLost;
        }


        public int getRelegationNeedNight() {
            return relegationNeedNight;
        }

        public void setRelegationNeedNight(int relegationNeedNight) {
            this.relegationNeedNight = relegationNeedNight;
        }

        public boolean isStayLevel() {
            return stayLevel;
        }

        public void setStayLevel(boolean stayLevel) {
            this.stayLevel = stayLevel;
        }

        public boolean isUpGrade() {
            return upGrade;
        }

        public void setUpGrade(boolean upGrade) {
            this.upGrade = upGrade;
        }

        public int getUpGradeId() {
            return upGradeId;
        }

        public void setUpGradeId(int upGradeId) {
            this.upGradeId = upGradeId;
        }

        public int getUpGradeStatus() {
            return upGradeStatus;
        }

        public void setUpGradeStatus(int upGradeStatus) {
            this.upGradeStatus = upGradeStatus;
        }

        public String getUpGradeTime() {
            return upGradeTime;
        }

        public void setUpGradeTime(String upGradeTime) {
            this.upGradeTime = upGradeTime;
        }

        public String getUpGradeTips() {
            return upGradeTips;
        }

        public void setUpGradeTips(String upGradeTips) {
            this.upGradeTips = upGradeTips;
        }

        public int getMebTotalPoint() {
            return mebTotalPoint;
        }

        public void setMebTotalPoint(int mebTotalPoint) {
            this.mebTotalPoint = mebTotalPoint;
        }

        public int getNight() {
            return night;
        }

        public void setNight(int night) {
            this.night = night;
        }


        public int getSelfinfrom() {
            return selfinfrom;
        }

        public void setSelfinfrom(int selfinfrom) {
            this.selfinfrom = selfinfrom;
        }

        public int getStoreValue() {
            return storeValue;
        }

        public void setStoreValue(int storeValue) {
            this.storeValue = storeValue;
        }

        public int getDifferenceNight() {
            return differenceNight;
        }

        public void setDifferenceNight(int differenceNight) {
            this.differenceNight = differenceNight;
        }

        public String getNightLevelprompt() {
            return nightLevelprompt;
        }

        public void setNightLevelprompt(String nightLevelprompt) {
            this.nightLevelprompt = nightLevelprompt;
        }
    }
}
