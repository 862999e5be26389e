/*
 * Retrofit interface for package (instruction) features tied to a hotel stay, where each stay is
 * identified by the pair chainId and folioId. The lookups use GET and the writes use POST. The
 * review submission is the only call that sends an object as the request body instead of query
 * parameters.
 */
package com.elrevex.atourlife.api;

import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.AplusUserReviewBody;
import com.elrevex.atourlife.bean.FolioInstructionBean;
import com.elrevex.atourlife.bean.IsSavedInstructionBean;
import com.elrevex.atourlife.bean.MabInstructionBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AplusService {

    /**
     * 根据chainId和folioId获取套餐详情
     * @param chainId
     * @param folioId
     * @return
     */
    @GET("instruction/getMebInstruction")
    Observable<ApiModel<MabInstructionBean>> getMebInstruction(@Query("chainId") int chainId, @Query("folioId") int folioId);

    /**
     * Takes the same chainId and folioId pair as getMebInstruction, but reads a different endpoint
     * and maps the result to FolioInstructionBean.
     */
    @GET("instruction/folioInstruction")
    Observable<ApiModel<FolioInstructionBean>> folioInstruction(@Query("chainId") int chainId, @Query("folioId") int folioId);

    /**
     * 检查是否下单后的入住页选过套餐，有点绕。
     *
     * @param chainId
     * @param folioId
     * @return
     */
    @GET("instruction/isSavedInstruction")
    Observable<ApiModel<IsSavedInstructionBean>> isSavedInstruction(@Query("chainId") int chainId, @Query("folioId") int folioId);

    /**
     * instructionIds is a single string, so the caller must join several ids into it before
     * sending.
     */
    @POST("instruction/addFolioInstruction")
    Observable<ApiModel>addFolioInstruction(@Query("chainId") int chainId, @Query("folioId") int folioId, @Query("instructionIds") String instructionIds);

    @GET("instruction/isAplusMember")
    Observable<ApiModel<Boolean>>isAplusMember();

    /**
     * 套餐评价接口
     * @return
     */
    @POST("judgement/aplusUserReview")
    Observable<ApiModel> aplusUserReview(@Body AplusUserReviewBody aplusUserReviewBody);
}
