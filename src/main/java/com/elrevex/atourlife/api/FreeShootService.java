/*
 * Retrofit interface for the free-stay posting feature. It fetches a Qiniu upload token, looks up
 * the hotels the user has stayed in, publishes a post with image data, and lists, likes, comments
 * on and deletes posts. The commit call takes images, widths and heights as three separate
 * strings, so the caller must keep their entries in the same order. The list calls page with
 * pageNo and pageSize and also pass a feedId.
 */
package com.elrevex.atourlife.api;

import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.CheckInChainBean;
import com.elrevex.atourlife.bean.CheckInChainListBean;
import com.elrevex.atourlife.bean.FeedLikeBean;
import com.elrevex.atourlife.bean.QiniuTokenBean;
import com.elrevex.atourlife.bean.freeshoot.FreeShootCommentListBean;
import com.elrevex.atourlife.bean.freeshoot.FreeShootListBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The list and comment calls return Single, emitting one result or an error, while the others
 * return Observable. CommitFeedByComment takes toType and toId as Integer so they can be null, and
 * Retrofit leaves null query values out of the request.
 */
public interface FreeShootService {

    //获取七牛token
    @GET("image/token")
    Observable<ApiModel<QiniuTokenBean>> GetQiniuToken();

    //获取用户入住数据
    @GET("chain/checkInChainByUser")
    Observable<ApiModel<CheckInChainBean>> GetCheckInChainByUser();

    //入住后添加免单评论
    @POST("feed/commit")
    Observable<ApiModel<FreeShootListBean>> CommitByFeed(@Query("chainId") long chainId, @Query("goodOrBad") int goodOrBad,
                                              @Query("images") String images,@Query("widths") String widths,@Query("heights") String heights,
                                              @Query("content") String content);

    //免单帖子查询
    @GET("feed/list")
    Single<ApiModel<List<FreeShootListBean>>> GetFeedList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,@Query("feedId")int feedId);


    //免单帖子评论
    @POST("feedComment/commit")
    Single<ApiModel<FreeShootCommentListBean>> CommitFeedByComment(@Query("feedId") int feedId, @Query("comment") String
            comment,@Query("toType") Integer toType, @Query("toId") Integer toId);

    //免单赞帖子
    @POST("feed/like")
    Observable<ApiModel<FeedLikeBean>> FeedLike(@Query("feedId") int feedId);

    //免单帖子删除
    @POST("feed/delete")
    Observable<ApiModel<FeedLikeBean>> FeedDelete(@Query("feedId") int feedId);

    //免单帖子我的
    @GET("feed/mineList")
    Single<ApiModel<List<FreeShootListBean>>> GetMineFeedList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,@Query("feedId")int feedId);

    //  免单获取城市分组
    @GET("chain/chainListGroupByCity")
    Observable<ApiModel<List<CheckInChainListBean>>> getChainListGroupByCity ();

}
