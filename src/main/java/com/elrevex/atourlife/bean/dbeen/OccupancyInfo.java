/*
 * Collects the data of one hotel booking: city, stay dates and night count, a search keyword, the
 * chosen hotel (chain) and room type, several rate and discount values, guest name and phone, room
 * count, order id and a few campaign values. Every field is private behind a getter and setter
 * that copy the value with no checks or conversion, so any field not set keeps its Java default
 * (null, 0, 0f or false). It implements Serializable, so the whole object, including the
 * BigDecimal vipRate, can go through Java serialization. Because no serialVersionUID is declared,
 * Java derives one from the class structure, so adding, removing or retyping a field changes it
 * and older serialized copies will not read back.
 */
package com.elrevex.atourlife.bean.dbeen;

import java.io.Serializable;
import java.math.BigDecimal;

/**丽亭预订信息
 */

public class OccupancyInfo  implements Serializable{
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }


    public void setHotelCity(String hotelCity) {
        this.hotelCity = hotelCity;
    }

    private String hotelCity;

    private int cityId;

    /**
     * The dates are plain strings; nothing here parses them or checks that dtEnd comes after
     * dtStart, so any format the callers use passes through unchanged.
     */
    private String dtStart;

    private String dtEnd;

    private String allNight;

    private String allDtStart;

    private String allDtEnd;

    /**
     * Declared with a capital K, yet reached through getKeyword and setKeyword; the setter at 288
     * assigns it without this because its parameter differs only in case.
     */
    private String Keyword;

    private int roomTypeID;  // 酒店类型ID（查询所涉及到的客房）

    private String roomTypeName; // 房型名称

    private String chainName;

    private String chainAddress;

    private String chainImagePath;

    private int chainID;

    /**
     * remarkCount is a string while remarkAverage is a float, so a count must be parsed before
     * doing arithmetic, and an unset average reads as 0.0.
     */
    private String remarkCount;

    private float remarkAverage;

    private String telephone;

    /**
     * The price values are held as strings, as in the examples on these lines ("398", "0", "-3");
     * summing or comparing them needs parsing first, and a negative string such as "-3" for
     * onlinePayCoupon is stored as is.
     */
    private String roomRate;        //"roomRate": "398",    ---一日价格
    private String couPrice;        //"couPrice": "0"       ---优惠价格
    private String onlinePayCoupon; //"onlinePayCoupon": "-3"  ---在线减免优惠金额
    private String costDownPrice;
    /**
     * The only BigDecimal field; unlike the string prices it starts as null, so callers doing
     * arithmetic on getVipRate must handle the unset case.
     */
    private BigDecimal vipRate;     // "vipRate": 360,   ---vipPrice金额

    private int roomRateTypeID; //所住酒店的价格类型ID

    /**
     * A primitive int, so it reads 0 until setFolioID is called.
     */
    private int folioID; //订单id

    private String userName;
    private String userPhone;

    private int roomCount;

    private String explain; //酒店介绍

    /**
     * Named with the is prefix, so the bean-style accessors are isChangeRoom and setChangeRoom
     * rather than getIsChangeRoom; it starts false.
     */
    private boolean isChangeRoom;   //在修改订单的时候该值为true，正常预定时该值为false

    private String totalPoint; //vip卡享受所有优惠

    private String disCode;

    public String getTravelPurpose() {
        return travelPurpose;
    }

    public void setTravelPurpose(String travelPurpose) {
        this.travelPurpose = travelPurpose;
    }

    /* 出差 回头 参数    is  值        */
    private String travelPurpose;

    public String getZhongchou() {
        return zhongchou;
    }

    public void setZhongchou(String zhongchou) {
        this.zhongchou = zhongchou;
    }

    /* 众筹 回头 参数    is  值        */
    private String zhongchou;

    public int getFolioID() {
        return folioID;
    }

    public void setFolioID(int folioID) {
        this.folioID = folioID;
    }

    /**
     * The explicit no-argument constructor leaves every field at its default; callers then fill
     * the object through the setters.
     */
    public OccupancyInfo() {
    }

    public String getHotelCity() {
        return hotelCity;
    }

    public int getCityId() {
        return cityId;
    }

    public String getDtStart() {
        return dtStart;
    }

    public void setDtStart(String dtStart) {
        this.dtStart = dtStart;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public String getDtEnd() {
        return dtEnd;
    }

    public void setDtEnd(String dtEnd) {
        this.dtEnd = dtEnd;
    }

    public String getChainName() {
        return chainName;
    }

    public void setChainName(String chainName) {
        this.chainName = chainName;
    }

    public String getChainAddress() {
        return chainAddress;
    }

    public void setChainAddress(String chainAddress) {
        this.chainAddress = chainAddress;
    }

    public int getChainID() {
        return chainID;
    }

    public void setChainID(int chainID) {
        this.chainID = chainID;
    }

    public String getRemarkCount() {
        return remarkCount;
    }

    public void setRemarkCount(String remarkCount) {
        this.remarkCount = remarkCount;
    }

    public float getRemarkAverage() {
        return remarkAverage;
    }

    public void setRemarkAverage(float remarkAverage) {
        this.remarkAverage = remarkAverage;
    }

    public int getRoomTypeID() {
        return roomTypeID;
    }

    public void setRoomTypeID(int roomTypeID) {
        this.roomTypeID = roomTypeID;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getAllDtStart() {
        return allDtStart;
    }

    public void setAllDtStart(String allDtStart) {
        this.allDtStart = allDtStart;
    }

    public String getAllDtEnd() {
        return allDtEnd;
    }

    public void setAllDtEnd(String allDtEnd) {
        this.allDtEnd = allDtEnd;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getRoomRate() {
        return roomRate;
    }

    public void setRoomRate(String roomRate) {
        this.roomRate = roomRate;
    }

    public BigDecimal getVipRate() {
        return vipRate;
    }

    public void setVipRate(BigDecimal vipRate) {
        this.vipRate = vipRate;
    }

    public String getAllNight() {
        return allNight;
    }

    public void setAllNight(String allNight) {
        this.allNight = allNight;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        // Stored as given; nothing here rejects zero or negative counts.
        this.roomCount = roomCount;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getChainImagePath() {
        return chainImagePath;
    }

    public void setChainImagePath(String chainImagePath) {
        this.chainImagePath = chainImagePath;
    }

    public int getRoomRateTypeID() {
        return roomRateTypeID;
    }

    public void setRoomRateTypeID(int roomRateTypeID) {
        this.roomRateTypeID = roomRateTypeID;
    }

    public String getCouPrice() {
        return couPrice;
    }

    public void setCouPrice(String couPrice) {
        this.couPrice = couPrice;
    }

    public String getOnlinePayCoupon() {
        return onlinePayCoupon;
    }

    public void setOnlinePayCoupon(String onlinePayCoupon) {
        this.onlinePayCoupon = onlinePayCoupon;
    }

    public String getCostDownPrice() {
        return costDownPrice;
    }

    public void setCostDownPrice(String costDownPrice) {
        this.costDownPrice = costDownPrice;
    }

    public boolean isChangeRoom() {
        return isChangeRoom;
    }

    public void setChangeRoom(boolean changeRoom) {
        isChangeRoom = changeRoom;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public String getDisCode() {
        return disCode;
    }

    public void setDisCode(String disCode) {
        this.disCode = disCode;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getMarketid() {
        return marketid;
    }

    public void setMarketid(String marketid) {
        this.marketid = marketid;
    }

    /* 市场id */
    private  String marketid;

    public int getMebId() {
        return mebId;
    }

    public void setMebId(int mebId) {
        this.mebId = mebId;
    }

    /* 在移动这酒店 赠送 积分 房账户 */
    private int mebId;

    @Override
    public String toString() {
        // Prints the fields from hotelCity through totalPoint; disCode, travelPurpose, zhongchou,
        // marketid and mebId do not appear in its output, so those must be read through their
        // getters when debugging.
        return "OccupancyInfo{" +
                "hotelCity='" + hotelCity + '\'' +
                ", cityId=" + cityId +
                ", dtStart='" + dtStart + '\'' +
                ", dtEnd='" + dtEnd + '\'' +
                ", allNight='" + allNight + '\'' +
                ", allDtStart='" + allDtStart + '\'' +
                ", allDtEnd='" + allDtEnd + '\'' +
                ", Keyword='" + Keyword + '\'' +
                ", roomTypeID=" + roomTypeID +
                ", roomTypeName='" + roomTypeName + '\'' +
                ", chainName='" + chainName + '\'' +
                ", chainAddress='" + chainAddress + '\'' +
                ", chainImagePath='" + chainImagePath + '\'' +
                ", chainID=" + chainID +
                ", remarkCount='" + remarkCount + '\'' +
                ", remarkAverage=" + remarkAverage +
                ", telephone='" + telephone + '\'' +
                ", roomRate='" + roomRate + '\'' +
                ", couPrice='" + couPrice + '\'' +
                ", onlinePayCoupon='" + onlinePayCoupon + '\'' +
                ", costDownPrice='" + costDownPrice + '\'' +
                ", vipRate=" + vipRate +
                ", roomRateTypeID=" + roomRateTypeID +
                ", folioID=" + folioID +
                ", userName='" + userName + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", roomCount=" + roomCount +
                ", explain='" + explain + '\'' +
                ", isChangeRoom=" + isChangeRoom +
                ", totalPoint='" + totalPoint + '\'' +
                '}';
    }
}
