/*
 * Retrofit interface for the booking flow and order history. It prices a stay, checks room
 * availability, lists usable coupons and creates the order. It then lists, reads, cancels and
 * deletes orders and submits reviews. Orders are addressed by the chainId and folioId pair.
 * addOrder and submitCommit take a map of query parameters, so the caller, not this interface,
 * fixes the field names they send.
 */
package com.elrevex.atourlife.api;

import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.JudgementCommentInfoBean;
import com.elrevex.atourlife.bean.JudgementInfoIdBean;
import com.elrevex.atourlife.bean.MyCounpon;
import com.elrevex.atourlife.bean.PayIntentBean;
import com.elrevex.atourlife.bean.QuickTagBean;
import com.elrevex.atourlife.bean.order.CalculateOrderBean;
import com.elrevex.atourlife.bean.order.OrderCountBean;
import com.elrevex.atourlife.bean.order.OrderDetailBean;
import com.elrevex.atourlife.bean.order.OrderListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * caluateOrder and checkRoomStatus both take the chain, room type, room count, rpActivityId and
 * start and end dates. caluateOrder also takes coupons as one string that the caller builds.
 * GetOrderCoupons needs the dates, type, rpActivityId, defaultAmount and roomTypeId.
 * GetOrderDetail takes its ids as long, while cancel and delete take int, so callers holding long
 * ids must narrow them for those two calls. GetOrderList pages by pageNo and pageSize and filters
 * by state.
 */
public interface OrderService {

    //    添加订单
    @POST("order/addOrder")
    Observable<ApiModel<PayIntentBean>> addOrder(@QueryMap Map<String, Object> parmas);

    //    提交评价数据
    @POST("judgement/commit")
    Observable<ApiModel<JudgementInfoIdBean>> submitCommit(@QueryMap Map<String, Object> parmas);

    /**
     * Reads review information for one stay, identified by chainId and folioId, with a GET rather
     * than the POST used by submitCommit.
     */
    @GET("judgement/getJudgementCommentInfo")
    Observable<ApiModel<JudgementCommentInfoBean>> getJudgementCommentInfo(@Query("chainId") int chainId, @Query
            ("folioId") int folioId);

    //    插入优惠券数据
    @POST("order/addCouponAccommodation")
    Observable<ApiModel> addCouponAccommodation(@Query("chainId") int chainId, @Query("folioId") int folioId, @Query
            ("accommodationType") String accommodationType, @Query("accommodationCount") String accommodationCount);

    //    获取可用优惠券
    @POST("coupon/getMebDiscountCouponsListByChain")
    Observable<ApiModel<List<MyCounpon>>> GetOrderCoupons(@Query("chainId") int chainId, @Query("startDate") String
            startDate, @Query("endDate") String endDate, @Query("type") int type, @Query("rpActivityId") int
                                                                  rpActivityId, @Query("defaultAmount") int defaultAmount, @Query("roomTypeId") int roomTypeId);

    //    订单计价
    @POST("order/caluateOrder")
    Observable<ApiModel<CalculateOrderBean>> caluateOrder(@Query("chainId") int chainId, @Query("roomTypeId") int
            roomTypeId
            , @Query("roomCount") int roomCount, @Query("start") String start, @Query("end") String end, @Query
                                                                  ("coupons") String coupons, @Query("rpActivityId") int rpActivityId);

    //    订单列表
    @POST("order/getOrderList")
    Observable<ApiModel<List<OrderListBean>>> GetOrderList(@Query("state") int state, @Query("pageNo") int pageNo,
                                                           @Query("pageSize") int pageSize);

    //    检查房态
    @GET("order/checkRoomStatus")
    Observable<ApiModel<Boolean>> checkRoomStatus(@Query("chainId") int chainId, @Query("roomTypeId") int
            roomTypeId, @Query
                                                          ("roomCount") int roomCount, @Query("rpActivityId") int rpActivityId, @Query("start") String start, @Query
                                                              ("end") String end);

    //    订单详情
    @GET("order/getOrderDetail")
    Observable<ApiModel<OrderDetailBean>> GetOrderDetail(@Query("chainId") long chainId, @Query("folioId") long
            folioId);


    //    订单取消
    @POST("order/cancelOrder")
    Observable<ApiModel> CancelOrder(@Query("chainId") int chainId, @Query("folioId") int folioId);

    //    订单删除
    @POST("order/deleteOrder")
    Observable<ApiModel> DeleteOrder(@Query("chainId") int chainId, @Query("folioId") int folioId);

    //    订单角标
    @POST("order/getOrderCount")
    Observable<ApiModel<OrderCountBean>> GetOrderCount();

    /**
     * Loads the preset quick tags for reviews as a list of QuickTagBean; it takes no parameters.
     */
    @GET("judgement/getQuickTags")
    Observable<ApiModel<List<QuickTagBean>>> getQuickTags();
}
