/*
 * Read-only launch-screen item with an image, link, title, activity id and end time; endTime is a
 * string, so any comparison with the current time must parse it first.
 */
package com.elrevex.atourlife.bean;

/**
 * 启动页活动图。
 */
public class StartBean {
    private String image;
    private String linkUrl;
    private String title;
    private String endTime;//结束时间
    private int activityId;

    public String getImage() {
        return image;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getActivityId() {
        return activityId;
    }
}
