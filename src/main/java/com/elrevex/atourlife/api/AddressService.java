/*
 * Retrofit interface for the user's address book: listing, adding, updating and deleting entries.
 * Each call is a POST whose fields travel as query parameters rather than a request body. Every
 * method returns an RxJava type wrapping ApiModel, so no request is sent until the caller
 * subscribes.
 */
package com.elrevex.atourlife.api;

import com.elrevex.atourlife.bean.Address;
import com.elrevex.atourlife.bean.ApiModel;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddressService {

    /**
     * 获取地址列表
     * @return
     */
   @POST("address/getAddressList")
    Observable<ApiModel<List<Address>>> GetAddressList();

    /**
     * 删除地址列表
     * @param id
     * @param state
     * @return
     */
    @POST("address/deleteAddressInfo")
    Single<ApiModel>DeleteAddressList(@Query("id") int id,@Query("state") int state);

    /**
     * 添加地址列表
     * @param area
     * @param addr
     * @param name
     * @param mobile
     * @param checkedState
     * @return
     */
    @POST("address/addAddressInfo")
    Observable<ApiModel> addByAddress(@Query("area") String area,@Query("addr") String addr,@Query("name") String name,@Query("mobile")
    String mobile, @Query("checkedState") int checkedState);

    /**
     * Takes the same fields as addByAddress, plus the id of the address to change and a state
     * flag; checkedState and state are passed through as plain ints.
     */
    @POST("address/updateAddressInfo")
    Observable<ApiModel>updateAddressInfo(@Query("id") int addId,@Query("area") String area,@Query("addr") String addr,@Query
            ("name") String name,@Query("mobile") String mobile,@Query("checkedState") int checkedState,
                                          @Query("state") int state);
}
