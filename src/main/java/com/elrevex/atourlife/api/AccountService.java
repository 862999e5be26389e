/*
 * Retrofit interface for signing the user out, either at the fixed login/loginOut path or at a URL
 * the caller supplies.
 */
package com.elrevex.atourlife.api;

import com.elrevex.atourlife.bean.ApiModel;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AccountService {

    @POST("login/loginOut")
    Single<ApiModel>UserLogout();

    @POST
    Observable<ApiModel>UserLogout(@Url String url);
}
