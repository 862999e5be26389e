/*
 * Routes hybrid events that carry no authority to native screens. Each annotated method is matched
 * by its path. It reads the event's context and, where it needs them, string values from the
 * model's data map, then starts an activity with those values as extras. A missing context, or a
 * missing model where data is read, gives NOT_CONSUME and starts nothing. Numeric fields arrive as
 * strings and go through Integer.parseInt, which throws NumberFormatException when the key is
 * absent or the value is not a decimal integer. The gift and points paths check login state first
 * and open the login screen instead when no user is logged in.
 */
package com.elrevex.atourlife.hybrid.handle;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.activity.MyGiftActivity;
import com.elrevex.atourlife.activity.UserLoginActivity;
import com.elrevex.atourlife.activity.freeShoot.FreeShootListActivity;
import com.elrevex.atourlife.activity.hotel.HotelDetailActivity;
import com.elrevex.atourlife.activity.hotel.HotelListActivity;
import com.elrevex.atourlife.activity.message.FreeShootAllMessageActivity;
import com.elrevex.atourlife.activity.message.FreeShootDetailActivity;
import com.elrevex.atourlife.activity.order.WriteOrderActivity;
import com.elrevex.atourlife.activity.personalCenter.IntegralActivity;
import com.elrevex.atourlife.activity.personalCenter.coupon.MyCouponActivity;
import com.elrevex.atourlife.activity.web.WebViewActivity;
import com.elrevex.atourlife.api.H5Service;
import com.elrevex.atourlife.bean.WriteOrderIntentBean;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.hybrid.HandleResult;
import com.elrevex.atourlife.hybrid.Handler;
import com.elrevex.atourlife.hybrid.HandlerMethond;
import com.elrevex.atourlife.hybrid.HybridEvent;
import com.elrevex.atourlife.hybrid.HybridModel;

/**
 * 从H5 push到客户端的使用uri分发器，该分发器用于处理未定义Authority的事件
 * <p/>
 * scheme: "atourlife"
 * authority: ""
 */
@Handler(authority = "", scheme = "atourlife")
public class AuthorityEmptyHandle {

    /**
     * 打开酒店列表
     *
     * @param hybridEvent 从H5 push过来的事件封装型
     * @return CONSUMED 拦截标示
     */
    @HandlerMethond(path = "hotellist")
    public HandleResult openHotelList(@NonNull HybridEvent hybridEvent) {
        // The context is needed to start any screen; when it is null the method falls through to
        // NOT_CONSUME without touching the data.
        Context context = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        if (context != null && hybridModel != null) {
            // City and dates are copied as the raw strings the page sent, with no format check; an
            // absent key simply yields a null extra.
            String city = hybridModel.getData().get("city");
            String checkInDate = hybridModel.getData().get("checkInDate");
            String checkOutDate = hybridModel.getData().get("checkOutDate");
            context.startActivity(new Intent(context, HotelListActivity.class)
                    .putExtra("cityName", city).putExtra("start_time", checkInDate)
                    .putExtra("end_time", checkOutDate));
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }


    /**
     * 打开酒店详情
     *
     * @param hybridEvent 从H5 push过来的事件封装型
     * @return CONSUMED 拦截标示
     */
    @HandlerMethond(path = "hoteldetails")
    public HandleResult openHotelDetails(@NonNull HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        if (context != null && hybridModel != null) {
            // chainId is the only value converted here: "123" becomes the int 123 in the extra,
            // while "abc" or a missing key throws before any activity starts.
            int chainId = Integer.parseInt(hybridModel.getData().get("chainId"));
            String checkInDate = hybridModel.getData().get("checkInDate");
            String checkOutDate = hybridModel.getData().get("checkOutDate");
            context.startActivity(new Intent(context, HotelDetailActivity.class)
                    .putExtra("chainId", chainId).putExtra("start_time", checkInDate)
                    .putExtra("end_time", checkOutDate));
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * 打开竹居预订页面
     *
     * @param hybridEvent 从H5 push过来的事件封装型
     * @return CONSUMED 拦截标示
     */
    @HandlerMethond(path = "bambooRoom")
    public HandleResult openBookRoom(@NonNull HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        if (context != null) {
            // FLAG_ACTIVITY_NEW_TASK lets Android start the activity even when the event context
            // is not an Activity; it is the only launch in this class that sets it. The URL is the
            // fixed H5Service constant rather than page data, and the title comes from a string
            // resource.
            context.startActivity(new Intent(context, WebViewActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("linkUrl", H5Service.ZHUJU_HOME)
                    .putExtra("titleStr", context.getResources()
                            .getString(R.string.zhuju)));
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }


    /**
     * 打开易拍照片列表
     *
     * @param hybridEvent 从H5 push过来的事件封装型
     * @return CONSUMED 拦截标示
     */
    @HandlerMethond(path = "easyPhoto")
    public HandleResult openEasyPhoto(@NonNull HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        if (context != null) {
            // No page data is read, so only the context has to be present.
            context.startActivity(new Intent(context, FreeShootListActivity.class));
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }


    /**
     * 打开易拍照片详情
     *
     * @param hybridEvent 从H5 push过来的事件封装型
     * @return CONSUMED 拦截标示
     */
    @HandlerMethond(path = "easyphotodetails")
    public HandleResult openEasyPhotoDetails(@NonNull HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        if (context != null && hybridModel != null) {
            // feedId is parsed to an int, e.g. "42" to 42. The extra is keyed by
            // FreeShootAllMessageActivity's simple name, so the detail screen must read that same
            // key.
            int feedId = Integer.parseInt(hybridModel.getData().get("feedId"));
            context.startActivity(new Intent(context, FreeShootDetailActivity.class)
                    .putExtra(FreeShootAllMessageActivity.class.getSimpleName(), feedId));
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }


    /**
     * 打开订单列表
     *
     * @param hybridEvent 从H5 push过来的事件封装型
     * @return CONSUMED 拦截标示
     */
    @HandlerMethond(path = "userOrder")
    public HandleResult openOrder(@NonNull HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        if (context != null) {
            // No page data is read; the main screen is opened with the int extra currentItem set
            // to 1.
            context.startActivity(new Intent(context, MainActivity.class).putExtra("currentItem", 1));
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * 打开填写订单页面
     */
    @HandlerMethond(path = "addorder")
    public HandleResult addorder(@NonNull final HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        if (context != null && hybridModel != null) {
            // The bean gathers seven data keys. chainId, roomTypeId and rpActivityId are parsed to
            // ints, so any of them missing or non-numeric throws before the order page opens. The
            // bean is then passed as one extra keyed by its class's simple name.
            WriteOrderIntentBean writeOrderIntentBean = new WriteOrderIntentBean();
            writeOrderIntentBean.setStartTime(hybridModel.getData().get("checkInDate"));
            writeOrderIntentBean.setEndTime(hybridModel.getData().get("checkOutDate"));
            writeOrderIntentBean.setChainId(Integer.parseInt(hybridModel.getData().get("chainId")));
            writeOrderIntentBean.setHotelName(hybridModel.getData().get("chainName"));
            writeOrderIntentBean.setRoomTypeId(Integer.parseInt(hybridModel.getData().get("roomTypeId")));
            writeOrderIntentBean.setRoomTypeName(hybridModel.getData().get("roomType"));
            writeOrderIntentBean.setRpActivityId(Integer.parseInt(hybridModel.getData().get("rpActivityId")));
            context.startActivity(new Intent(context, WriteOrderActivity.class).putExtra(WriteOrderIntentBean.class.getSimpleName(), writeOrderIntentBean));
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * 打开H5
     */
    @HandlerMethond(path = "h5")
    public HandleResult openLink(@NonNull HybridEvent event) {
        Context context = event.getEventContext();
        HybridModel hybridModel = event.getHybridModel();
        if (context != null && hybridModel != null) {
            // Without a data map or a url key nothing is opened, but the event is still reported
            // as CONSUMED because the context and model were present.
            if (hybridModel.getData() != null && hybridModel.getData().containsKey("url")) {
                String url = hybridModel.getData().get("url");
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("linkUrl", url));
            }
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * 打开我的优惠券
     */
    @HandlerMethond(path = "usercoupons")
    public HandleResult gotoUserCoupons(@NonNull HybridEvent event) {
        Context context = event.getEventContext();
        HybridModel hybridModel = event.getHybridModel();
        if (context != null && hybridModel != null) {
            // couponType is parsed and becomes tabIndex, e.g. "2" gives tabIndex 2. When the key
            // is absent no screen opens, yet the result is still CONSUMED.
            if (hybridModel.getData().containsKey("couponType")) {
                int couponType = Integer.parseInt(hybridModel.getData().get("couponType"));
                context.startActivity(new Intent(context, MyCouponActivity.class).putExtra("tabIndex", couponType));
            }

            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * 打开我的礼包
     */
    @HandlerMethond(path = "usergiftpackage")
    public HandleResult gotoUserGiftPackage(@NonNull HybridEvent event) {
        Context context = event.getEventContext();
        if (context != null) {
            // The login state decides the target screen; either way the event counts as consumed
            // once a context exists.
            if (LoginHelper.isLogin()) {
                context.startActivity(new Intent(context, MyGiftActivity.class));
            } else {
                context.startActivity(new Intent(context, UserLoginActivity.class));
            }
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * 打开积分
     */
    @HandlerMethond(path = "userpoint")
    public HandleResult gotoUserPoint(@NonNull HybridEvent event) {
        Context context = event.getEventContext();
        if (context != null) {
            // Same login gate as the gift package path, sending a logged-out user to the login
            // screen instead of the points screen.
            if (LoginHelper.isLogin()) {
                context.startActivity(new Intent(context, IntegralActivity.class));
            } else {
                context.startActivity(new Intent(context, UserLoginActivity.class));
            }
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }
}
