/*
 * Date and holiday name pair, both kept as raw strings.
 */
package com.elrevex.atourlife.bean;

/**
 * 一个节假日，日历按日期标出名称。
 */
public class HolidayBean {
    private String date;
    private String name;

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }
}
