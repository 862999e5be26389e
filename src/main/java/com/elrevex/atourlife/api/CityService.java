/*
 * Retrofit interface for city search; the method's cityName argument is sent under the query name
 * keyword, and the result arrives once as a Single.
 */
package com.elrevex.atourlife.api;

import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.CityBean;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CityService {

    /**
     * 城市搜索
     * @param cityName
     * @return
     */
    @POST("city/getCityListByKeyword")
    Single<ApiModel<List<CityBean>>>getCityListByKeyword(@Query("keyword") String cityName);
}
