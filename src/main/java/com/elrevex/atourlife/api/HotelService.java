/*
 * Retrofit interface for hotel browsing. It searches hotels by city, position and keyword over a
 * date range, and reads a hotel's detail, reviews, map entries and room types. It also adds or
 * removes a favorite. Dates and coordinates are passed as strings, so the caller formats them
 * before calling. Every method returns an Observable of ApiModel, which sends the request only
 * when subscribed.
 */
package com.elrevex.atourlife.api;

import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.ChainMapBean;
import com.elrevex.atourlife.bean.HotelDetail;
import com.elrevex.atourlife.bean.HotelRoomDetail;
import com.elrevex.atourlife.bean.JudgementChainBean;
import com.elrevex.atourlife.bean.hotel.HotelBean;
import com.elrevex.atourlife.bean.hotel.JudgementListBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The favorite calls send the hotel id under the lowercase query name chainid, unlike the chainId
 * used by the other calls, so the exact name must be kept when editing. checkData sends a long
 * timestamp to chain/verifyPhoneTime and gets back a Boolean. GetJudgementByChainIdList pages
 * reviews with pageNo and pageSize and narrows them by problemId. GetJudgementProblemByChain needs
 * only the chainId. Apart from GetHotelRoomDetail, which is a GET, every call here is a POST with
 * query parameters.
 */
public interface HotelService {


    //    根据经纬度＋城市查询酒店
    @POST("chain/cityChainList")
    Observable<ApiModel<List<HotelBean>>> GetHotelList(@Query("cityName") String cityName,
                                                       @Query("longitude") String longitude,
                                                       @Query("latitude") String latitude,
                                                       @Query("keyword") String keyword,
                                                       @Query("beginDate") String beginDate,
                                                       @Query("endDate") String endDate
    );
    //    酒店详情
    @POST("chain/detail")
    Observable<ApiModel<HotelDetail>> GetHotelDetail(@Query("chainId") int chainId,
                                                     @Query("beginDate") String beginDate,
                                                     @Query("endDate") String endDate);

    //    酒店详情带评论
    @POST("judgement/getJudgementByChainIdListNew")
    Observable<ApiModel<List<JudgementListBean>>> GetJudgementByChainIdList(@Query("chainId") int chainId,
                                                                                 @Query("pageNo") int pageNo,
                                                                                 @Query("pageSize") int pageSize,
                                                                                 @Query("problemId") int problemId);

    //酒店详情增加导航相关
    @POST("chain/chainMaps")
    Observable<ApiModel<List<ChainMapBean>>> GetChainMaps(@Query("chainId") int chainId);

    //    房型详情
    @GET("chain/roomType")
    Observable<ApiModel<HotelRoomDetail>> GetHotelRoomDetail(@Query("chainId") int chainId, @Query("roomTypeId") int roomTypeId);


    //酒店列表收藏
    @POST("collection/addCollectionChain")
    Observable<ApiModel<String>> addCollectionChain(@Query("chainid") int chainId);

    //酒店列表收藏删除
    @POST("collection/deleteCollectionChain")
    Observable<ApiModel<String>> deleteCollectionChain(@Query("chainid") int chainId, @Query("state") int state);

    //支付400检查
    @POST("chain/verifyPhoneTime")
    Observable<ApiModel<Boolean>> checkData(@Query("timestamp") long timestamp);

    //评论    获取问题
    @POST("judgement/getJudgementListInfo")
    Observable<ApiModel<JudgementChainBean>> GetJudgementProblemByChain(@Query("chainId") int chainId);




}
