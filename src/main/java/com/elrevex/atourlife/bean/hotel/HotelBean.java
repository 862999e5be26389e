/*
 * Hotel entry with a name, address, image, distance, price, score, flags, coordinates and tags. It
 * is Serializable so it can be handed between screens. Two methods read the smart-hotel flag: the
 * raw int getter and a boolean helper.
 */
package com.elrevex.atourlife.bean.hotel;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店列表里的一家酒店；列表以类的简单名作为 extra 交给地图页。
 */
public class HotelBean implements Serializable {
    private int chainId;
    private String name;
    private String address;
    private String nearBusiness;
    private String image;
    /**
     * Distance and price are strings, so sorting or comparing by them needs parsing first.
     */
    private String distance;
    private String price;//最低价，整数
    private double judgementScore;
    private int isForeignGuests;
    private int newly;//1 新店
    private int isSmartHotel;//1 智能酒店
    private double latitude;
    private double longitude;
    private List<String> tags;

    public int getChainId() {
        return chainId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getNearBusiness() {
        return nearBusiness;
    }

    public String getImage() {
        return image;
    }

    public String getDistance() {
        return distance;
    }

    public String getPrice() {
        return price;
    }

    public double getJudgementScore() {
        return judgementScore;
    }

    public int getIsForeignGuests() {
        return isForeignGuests;
    }

    public int getNewly() {
        return newly;
    }

    public int getIsSmartHotel() {
        return isSmartHotel;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Exact comparison with 1: a flag of 1 gives true, while 0, 2 or any other value gives false.
     */
    public boolean isSmartHotel() {
        return isSmartHotel == 1;
    }
}
