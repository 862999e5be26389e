/*
 * Carries the data for one order's payment step as plain fields: chain and room details, amounts,
 * stay dates, member and order ids, and two nested balance objects for points and stored value. No
 * field is derived or checked; each setter stores its argument and each getter returns it
 * unchanged. The nested PointBean and StoreBean declared at the bottom shadow the same-named
 * top-level classes in this package. As a result the point and store fields use the nested types
 * and cannot take instances of the top-level ones.
 */
package com.elrevex.atourlife.bean;

import java.util.List;

public class PayInfoBean {

    private String chainAddress;
    private int chainId;
    private String chainMobile;
    private String chainName;
    private int continuedLive;
    /**
     * Amounts here are ints, so they hold whole units only. The class does not relate
     * couponAmount, defaultAmount and payAmount to each other, so any sum or difference must be
     * worked out by the caller.
     */
    private int couponAmount;
    private int defaultAmount;
    /**
     * Kept as a raw string, like start. Nothing parses or orders the two, so a caller comparing
     * them must parse them itself.
     */
    private String end;
    /**
     * Typed as Object, so it can hold whatever value is assigned; callers must check the runtime
     * type before casting.
     */
    private Object ip;
    /**
     * Coordinates are strings, not numbers, and must be parsed before any arithmetic.
     */
    private String latitude;
    private String longitude;
    private int memberId;
    private int orderId;
    private String orderNo;
    private int payAmount;
    private String payInfo;
    private int payPasswordFlag;
    /**
     * Resolves to the nested PayInfoBean.PointBean, not the top-level PointBean, because a member
     * class takes precedence over a same-package class of the same name.
     */
    private PointBean point;
    private int pointLimit;
    private String pointLimitInfo;
    /**
     * An int here, while PayIntentBean keeps remainingTime as a long. Copying this value there
     * widens without loss, but copying back needs an explicit cast that can drop high bits.
     */
    private int remainingTime;
    private int roomCount;
    private String roomTypeName;
    private int rpActivityPayType;
    private String rule;
    private String start;
    /**
     * Like point, this uses the nested StoreBean below rather than the top-level one.
     */
    private StoreBean store;
    private int tonightOrder;
    private int uid;
    /**
     * Null until set. The getter returns the same list object, so changes made through it reach
     * this bean.
     */
    private List<Integer> options;

    public String getChainAddress() {
        return chainAddress;
    }

    public void setChainAddress(String chainAddress) {
        this.chainAddress = chainAddress;
    }

    public int getChainId() {
        return chainId;
    }

    public void setChainId(int chainId) {
        this.chainId = chainId;
    }

    public String getChainMobile() {
        return chainMobile;
    }

    public void setChainMobile(String chainMobile) {
        this.chainMobile = chainMobile;
    }

    public String getChainName() {
        return chainName;
    }

    public void setChainName(String chainName) {
        this.chainName = chainName;
    }

    public int getContinuedLive() {
        return continuedLive;
    }

    public void setContinuedLive(int continuedLive) {
        this.continuedLive = continuedLive;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getDefaultAmount() {
        return defaultAmount;
    }

    public void setDefaultAmount(int defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public Object getIp() {
        return ip;
    }

    public void setIp(Object ip) {
        this.ip = ip;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public int getPayPasswordFlag() {
        return payPasswordFlag;
    }

    public void setPayPasswordFlag(int payPasswordFlag) {
        this.payPasswordFlag = payPasswordFlag;
    }

    public PointBean getPoint() {
        return point;
    }

    public void setPoint(PointBean point) {
        this.point = point;
    }


    public int getPointLimit() {
        return pointLimit;
    }

    public void setPointLimit(int pointLimit) {
        this.pointLimit = pointLimit;
    }

    public String getPointLimitInfo() {
        return pointLimitInfo;
    }

    public void setPointLimitInfo(String pointLimitInfo) {
        this.pointLimitInfo = pointLimitInfo;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }



    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public int getRpActivityPayType() {
        return rpActivityPayType;
    }

    public void setRpActivityPayType(int rpActivityPayType) {
        this.rpActivityPayType = rpActivityPayType;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public StoreBean getStore() {
        return store;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    public int getTonightOrder() {
        return tonightOrder;
    }

    public void setTonightOrder(int tonightOrder) {
        this.tonightOrder = tonightOrder;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public List<Integer> getOptions() {
        return options;
    }

    public void setOptions(List<Integer> options) {
        this.options = options;
    }


    /**
     * Nested copy of the point fields. It is kept separate from
     * com.elrevex.atourlife.bean.PointBean, so a change to one does not reach the other.
     */
    public static class PointBean {

        /**
         * Same four int fields as the top-level PointBean, but the types are unrelated, so
         * converting between them means copying each field.
         */
        private int memberPoint;
        private int point;
        private int status;
        private int usedPoint;

        public int getMemberPoint() {
            return memberPoint;
        }

        public void setMemberPoint(int memberPoint) {
            this.memberPoint = memberPoint;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUsedPoint() {
            return usedPoint;
        }

        public void setUsedPoint(int usedPoint) {
            this.usedPoint = usedPoint;
        }
    }

    /**
     * Nested counterpart of the top-level StoreBean with the same four int fields. It is the type
     * the store field above refers to, and it is independent of the top-level class, so edits to
     * one are not mirrored in the other.
     */
    public static class StoreBean {

        private int memberStore;
        private int status;
        private int store;
        private int usedStore;

        public int getMemberStore() {
            return memberStore;
        }

        public void setMemberStore(int memberStore) {
            this.memberStore = memberStore;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStore() {
            return store;
        }

        public void setStore(int store) {
            this.store = store;
        }

        public int getUsedStore() {
            return usedStore;
        }

        public void setUsedStore(int usedStore) {
            this.usedStore = usedStore;
        }
    }
}
