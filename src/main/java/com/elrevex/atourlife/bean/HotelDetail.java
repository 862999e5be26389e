/*
 * Holds a hotel's detail response: descriptive fields, booking status, rating, coordinates, images
 * and room types. Room types and their rate plans form a two-level tree for an expandable
 * multi-type list. ChainRoomListBean is level 0 with type 0, and its children are
 * RoomPriceListBean rows of type 1. Top-level fields have getters only. In the nested classes,
 * only a rate plan's roomTypeId and roomTypeName can be set.
 */
package com.elrevex.atourlife.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 酒店详情及其房型、价格。
 */
public class HotelDetail {
    private int chainId;
    private String name;
    private String address;
    private String nearBusiness;//附近商圈
    private String telephone;
    private String openningHours;//开业时间
    private String meetingRoomType;
    private String parkingType;
    private String breakfastType;
    private String shareUrl;
    private String mapRemark;
    private String errorMsg;
    private int canBook;
    private int chainStatus;//0 不可预订（显示空页）
    private int favorite;//1 已收藏
    private int isForeignGuests;
    private int judgementCount;
    private double judgementScore;
    /**
     * Latitude and longitude are plain doubles with no range check here.
     */
    private double latitude;
    private double longitude;
    private boolean smartHotel;
    private List<String> imageList;
    /**
     * Room types in response order; each can expand into its rate plans.
     */
    private List<ChainRoomListBean> chainRoomList;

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

    public String getTelephone() {
        return telephone;
    }

    public String getOpenningHours() {
        return openningHours;
    }

    public String getMeetingRoomType() {
        return meetingRoomType;
    }

    public String getParkingType() {
        return parkingType;
    }

    public String getBreakfastType() {
        return breakfastType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getMapRemark() {
        return mapRemark;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getCanBook() {
        return canBook;
    }

    public int getChainStatus() {
        return chainStatus;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getIsForeignGuests() {
        return isForeignGuests;
    }

    public int getJudgementCount() {
        return judgementCount;
    }

    public double getJudgementScore() {
        return judgementScore;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isSmartHotel() {
        return smartHotel;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public List<ChainRoomListBean> getChainRoomList() {
        return chainRoomList;
    }

    /**
     * 一个房型（一级行），展开后是它的价格计划。
     */
    public static class ChainRoomListBean extends AbstractExpandableItem<ChainRoomListBean.RoomPriceListBean> implements MultiItemEntity {
        private int roomTypeId;
        private String roomTypeName;
        private String roomDescription;
        /**
         * Prices are whole ints, so no fractional part is held.
         */
        private int price;
        private int minPrice;
        private int status;
        private boolean smartRoom;
        private List<String> imageList;
        private List<String> roomLabel;
        /**
         * Plan list as parsed. AbstractExpandableItem keeps its own sub-item list, and nothing in
         * this class copies these plans into it.
         */
        private List<RoomPriceListBean> roomPriceList;

        public int getRoomTypeId() {
            return roomTypeId;
        }

        public String getRoomTypeName() {
            return roomTypeName;
        }

        public String getRoomDescription() {
            return roomDescription;
        }

        public int getPrice() {
            return price;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public int getStatus() {
            return status;
        }

        public boolean isSmartRoom() {
            return smartRoom;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public List<String> getRoomLabel() {
            return roomLabel;
        }

        public List<RoomPriceListBean> getRoomPriceList() {
            return roomPriceList;
        }

        @Override
        public int getItemType() {
            // Type 0 marks a room type as the top row, while its plans use type 1.
            return 0;
        }

        @Override
        public int getLevel() {
            // Level 0 places room types at the root of the expandable tree.
            return 0;
        }

        /**
         * 房型下的一个价格计划（二级行）。
         */
        public static class RoomPriceListBean implements MultiItemEntity {
            /**
             * roomTypeId and roomTypeName repeat the parent room type's values, and they are the
             * only settable fields, so a plan can carry its room type by itself.
             */
            private int roomTypeId;
            private String roomTypeName;
            private String name;
            /**
             * Price and discountAmount are whole ints, and no currency unit is stated here.
             */
            private int price;
            private int discountAmount;//优惠金额
            private int roomCount;//剩余间数
            private int rpActivityId;
            private int rpPaymentType;
            private int status;
            private List<String> tags;

            public int getRoomTypeId() {
                return roomTypeId;
            }

            public void setRoomTypeId(int roomTypeId) {
                this.roomTypeId = roomTypeId;
            }

            public String getRoomTypeName() {
                return roomTypeName;
            }

            public void setRoomTypeName(String roomTypeName) {
                this.roomTypeName = roomTypeName;
            }

            public String getName() {
                return name;
            }

            public int getPrice() {
                return price;
            }

            public int getDiscountAmount() {
                return discountAmount;
            }

            public int getRoomCount() {
                return roomCount;
            }

            public int getRpActivityId() {
                return rpActivityId;
            }

            public int getRpPaymentType() {
                return rpPaymentType;
            }

            public int getStatus() {
                return status;
            }

            public List<String> getTags() {
                return tags;
            }

            @Override
            public int getItemType() {
                // Type 1 marks the plan as a child row. It implements only MultiItemEntity and not
                // the expandable interface, so it never expands.
                return 1;
            }
        }
    }
}
