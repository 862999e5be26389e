package com.elrevex.atourlife.api;

import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.PayInfoBean;
import com.elrevex.atourlife.bean.WxPayInfoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * All three sign methods call pay/signData with identical parameters but read the response
 * differently: as WxPayInfoBean, as a String, or as an untyped ApiModel. The caller must pick the
 * method whose response type matches payType. getPayInfo is the same call without payType and
 * password.
 */
public interface PayService {

    /**
     * 获取微信支付的付款码
     * @param payType
     * @param chainId
     * @param orderId
     * @param point
     * @param store
     * @return
     */
    @GET("pay/signData")
    Observable<ApiModel<WxPayInfoBean>> getWXPaySign(@Query("payType") int payType, @Query("chainId") int chainId, @Query
            ("orderId") int orderId,
                                                     @Query("point") int point, @Query("store") int store,@Query("payPassword") String Password);


    /**
     * 获取支付宝的付款码
     * @param payType
     * @param chainId
     * @param orderId
     * @param point
     * @param store
     * @return
     */
    @GET("pay/signData")
    Observable<ApiModel<String>> getAliPaySign(@Query("payType") int payType, @Query("chainId") int chainId, @Query
            ("orderId") int orderId,
                                               @Query("point") int point, @Query("store") int store,@Query("payPassword") String Password);


    /**
     * 页面金额信息查询
     * @param chainId
     * @param orderId
     * @param point
     * @param store
     * @return
     */
    @GET("pay/info")
    Observable<ApiModel<PayInfoBean>> getPayInfo(@Query("chainId") int chainId, @Query
            ("orderId") int orderId,
                                                 @Query("point") int point, @Query("store") int store);

    /**
     * 获取支付的付款码
     * @param payType
     * @param chainId
     * @param orderId
     * @param point
     * @param store
     * @return
     */
    @GET("pay/signData")
    Observable<ApiModel>getPaySign(@Query("payType") int payType, @Query("chainId") int chainId, @Query
            ("orderId") int orderId,
                                                     @Query("point") int point, @Query("store") int store,@Query("payPassword") String Password);


}
