/*
 * Carries a hotel's name, address, coordinates and a travel remark, filled field by field through
 * setters and read back through getters once delivered. The coordinates are plain doubles that
 * default to 0.0 when never set, so an unset location reads as the point 0,0 rather than as
 * missing. Because the class is Serializable, any field added later must be serializable too, or
 * writing it into the Bundle fails.
 */
package com.elrevex.atourlife.bean;

import java.io.Serializable;

/**
 * 打开酒店地图页所需的信息，放进 Bundle 传递。
 */
public class HotelMapIntent implements Serializable {
    private int chainId;
    private String chainName;
    private String hotelName;
    private String chainAddress;
    private double latitude;
    private double longitude;
    private String travelRemark;

    public void setChainId(int chainId) {
        this.chainId = chainId;
    }

    public void setChainName(String chainName) {
        this.chainName = chainName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setChainAddress(String chainAddress) {
        this.chainAddress = chainAddress;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTravelRemark(String travelRemark) {
        this.travelRemark = travelRemark;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getChainAddress() {
        return chainAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTravelRemark() {
        return travelRemark;
    }
}
