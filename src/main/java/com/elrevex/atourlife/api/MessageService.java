/*
 * Retrofit interface for the in-app message center: listing messages by type, fetching new ones,
 * counting new items and marking one as read, plus loading a single free-stay post's detail.
 */
package com.elrevex.atourlife.api;

import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.FreeShootNewMessage;
import com.elrevex.atourlife.bean.freeshoot.FreeShootListBean;
import com.google.gson.JsonElement;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MessageService {

    @POST("message/list")
    Single<ApiModel<List<FreeShootNewMessage>>> GetMessageList(@Query("msgType") int msgType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Overloads GetMessageList with only msgType but calls message/newList, so the number of
     * arguments decides which endpoint is used.
     */
    @POST("message/newList")
    Single<ApiModel<List<FreeShootNewMessage>>> GetMessageList(@Query("msgType") int msgType);

    //免单帖子详情
    @POST("feed/detail")
    Observable<ApiModel<FreeShootListBean>> GetFreeShootDetail(@Query("feedId") int feedId);

    /**
     * The counts come back as a map from Integer key to raw JsonElement, leaving the caller to
     * read each value.
     */
    @GET("message/newCount")
    Single<ApiModel<HashMap<Integer, JsonElement>>> GetMessageByCount(@Query("msgType")int msgType);

    @POST("message/read")
    Observable<ApiModel>GetRead(@Query("id") int id);


}
