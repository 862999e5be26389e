/*
 * Declares a single Retrofit endpoint that posts user feedback text as a query parameter and
 * returns the ApiModel envelope.
 */
package com.elrevex.atourlife.api;

import com.elrevex.atourlife.bean.ApiModel;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SettingService {

    //    意见反馈
    @POST("setting/feedback")
    Observable<ApiModel> Feedback(@Query("content") String content);
}
