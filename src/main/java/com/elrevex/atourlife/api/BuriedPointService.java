/*
 * Retrofit interface that reports one tracking event to track/report as a GET, with every field of
 * the event carried as a query parameter. The values are passed through unchanged, so the caller
 * supplies the trace id, page, element, client, version and context such as activity, hotel and
 * city.
 */
package com.elrevex.atourlife.api;

import com.elrevex.atourlife.bean.ApiModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BuriedPointService {

    /**
     *  上报数据接口
     * @param traceId
     * @param elementId
     * @param clientId
     * @param pageId
     * @param version
     * @return
     */
    @GET("track/report")
    Observable<ApiModel> report(@Query("traceId") String traceId, @Query("elementId") int elementId,
                                @Query("clientId") int clientId, @Query("pageId") int pageId, @Query("version") String version,
                                @Query("activitySource") String activitySource,
                                @Query("activityId") String activityId,
                                @Query("hotelId") int hotelId,
                                @Query("cityName") String cityName);
}
