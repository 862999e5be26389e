/*
 * Groups three lists for the home screen, each of its own nested type: banners with an image,
 * title, link and activity id; activities with an image, title and link; and photos with a full
 * image and a thumbnail. Only PhotoListBean is Serializable, so it is the only one of these types
 * that can be passed as a Serializable extra. The outer IndexData is not Serializable.
 */
package com.elrevex.atourlife.bean.dbeen;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据：轮播、活动与每日一图。
 */
public class IndexData {
    /**
     * Each getter returns the list field itself, which stays null when the source left it out, so
     * callers must check before iterating.
     */
    private List<BannerActivityListBean> bannerActivityList;
    private List<ActivityListBean> activityList;
    private List<PhotoListBean> photoList;

    public List<BannerActivityListBean> getBannerActivityList() {
        return bannerActivityList;
    }

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public List<PhotoListBean> getPhotoList() {
        return photoList;
    }

    /**
     * 一张轮播图。
     */
    public static class BannerActivityListBean {
        private String image;
        private String title;
        private String linkUrl;
        /**
         * Defaults to 0 when absent; the activities list has no such id.
         */
        private int activityId;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getActivityId() {
            return activityId;
        }
    }

    /**
     * 一个活动入口。
     */
    public static class ActivityListBean {
        private String image;
        private String title;
        private String linkUrl;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }

    /**
     * 每日一图；整个对象作为 extra 交给详情页。
     */
    public static class PhotoListBean implements Serializable {
        /**
         * Both strings are read-only, and neither is checked against the other.
         */
        private String image;
        private String imageThumb;

        public String getImage() {
            return image;
        }

        public String getImageThumb() {
            return imageThumb;
        }
    }
}
