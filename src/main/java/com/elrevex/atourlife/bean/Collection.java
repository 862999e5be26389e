/*
 * Groups a user's saved hotel entries under one city: a city name plus a list of
 * CollectionChainBean records, each carrying its own address, ids, image path, score, price and
 * save time. Nothing here filters or sorts the list; both top-level fields are null until set, so
 * callers must check the list before iterating.
 */
package com.elrevex.atourlife.bean;

import java.util.List;

public class Collection {

    private String cityName;

    private List<CollectionChainBean> collectionChain;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<CollectionChainBean> getCollectionChain() {
        return collectionChain;
    }

    public void setCollectionChain(List<CollectionChainBean> collectionChain) {
        this.collectionChain = collectionChain;
    }

    /**
     * Static nested class, so entries can be created without an outer Collection instance.
     */
    public static class CollectionChainBean {
        private String chainAddress;

        /**
         * An int flag kept beside isForeignGuestsLable; the display text is stored separately
         * rather than derived from this value, so the two can disagree if only one is updated.
         */
        private int isForeignGuests;

        private String isForeignGuestsLable;

        private int chainId;

        private String chainName;

        private int cityId;

        /**
         * Repeats the city name at entry level; it is independent of the outer cityName, and this
         * class does not keep the two in step.
         */
        private String cityName;

        private String collectionTime;

        private int id;

        private String imagePath;

        /**
         * Stored as a double, while the price below is a float; the two are never combined here.
         */
        private double judgementScore;

        /**
         * Read and written only through getMinPrice and setMinPrice, so code using accessors sees
         * a minPrice property while anything reading fields by name sees price.
         */
        private float price;

        private String nearBusiness;

        private int uid;

        public int getIsForeignGuests() {
            return isForeignGuests;
        }

        public void setIsForeignGuests(int isForeignGuests) {
            this.isForeignGuests = isForeignGuests;
        }

        public String getIsForeignGuestsLable() {
            return isForeignGuestsLable;
        }

        public void setIsForeignGuestsLable(String isForeignGuestsLable) {
            this.isForeignGuestsLable = isForeignGuestsLable;
        }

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

        public String getChainName() {
            return chainName;
        }

        public void setChainName(String chainName) {
            this.chainName = chainName;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCollectionTime() {
            return collectionTime;
        }

        public void setCollectionTime(String collectionTime) {
            this.collectionTime = collectionTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public double getJudgementScore() {
            return judgementScore;
        }

        public void setJudgementScore(double judgementScore) {
            this.judgementScore = judgementScore;
        }

        /**
         * Returns the price field unchanged; no minimum is computed, the value is whatever was
         * last stored.
         */
        public float getMinPrice() {
            return price;
        }

        public void setMinPrice(float price) {
            this.price = price;
        }

        public String getNearBusiness() {
            return nearBusiness;
        }

        public void setNearBusiness(String nearBusiness) {
            this.nearBusiness = nearBusiness;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
