/*
 * Retrofit interface for app start-up and home-screen data. It loads the home page payload, the
 * splash image for a given screen scale, the cities that have hotels, place-name mappings, the
 * update check, holidays and a paged list of recommended hotels. It also reports device details
 * such as carrier, operating system and a token back to the server. Every call is a POST returning
 * an Observable of ApiModel.
 */
package com.elrevex.atourlife.api;

import com.elrevex.atourlife.bean.AddressBean;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.CityList;
import com.elrevex.atourlife.bean.HolidayBean;
import com.elrevex.atourlife.bean.RecommendChainList;
import com.elrevex.atourlife.bean.StartBean;
import com.elrevex.atourlife.bean.dbeen.IndexData;
import com.elrevex.atourlife.bean.dbeen.UpdataData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * GetMoreSpecial takes longitude and latitude as doubles, while the hotel search in HotelService
 * takes them as strings, so callers convert differently for each.
 */
public interface IndexService {

    //    首页数据
    @POST("home/data")
    Observable<ApiModel<IndexData>> GetIndexData();

    //    开屏广告
    @POST("home/startImage")
    Observable<ApiModel<StartBean>> startImage(@Query("scale") String scale);

    //    城市选择
    @POST("city/listOfChain")
    Observable<ApiModel<CityList>> GetCityData();

    //    自然语言
    @POST("location/mappingList")
    Observable<ApiModel<List<AddressBean>>> GetMappinglist();

    //    版本升级
    @POST("app/checkUpdate")
    Observable<ApiModel<UpdataData>> GetUpdatedata();

    //    设备信息上报
    @POST("app/saveStartCommonParams")
    Observable<ApiModel> SaveStartCommonparams(@Query("mobileOperators") String mobileOperators,
                                               @Query("mobileSys") String mobileSys,
                                               @Query("token") String token);



    //发现更多
    @POST("chain/activityRecommendChainList")
    Observable<ApiModel<List<RecommendChainList>>> GetMoreSpecial(@Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("cityName") String cityName,
                                                                  @Query("longitude") double longitude,
                                                                  @Query("latitude") double latitude);

    /**
     * Holiday list request; it takes no arguments and returns a list of HolidayBean.
     */
    @POST("holiday/list")
    Observable<ApiModel<List<HolidayBean>>>GetHolidayList();
}
