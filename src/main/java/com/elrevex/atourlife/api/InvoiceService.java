package com.elrevex.atourlife.api;

import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.InvoiceInfoBean;
import com.elrevex.atourlife.bean.InvoiceSelectBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Invoice calls. addressId is an Integer, so a null value is left out of the query entirely; the
 * int fields are always sent, even when zero. UpdateInvoice takes the same fields as
 * AddInvoiceInfo, with the id first. setNeedInvoice posts to a user/ path, not an invoice/ path.
 */
public interface InvoiceService {

    /**
     * 获取发票列表
     *
     * @return
     */
    @POST("invoice/getInvoiceList")
    Single<ApiModel<List<InvoiceInfoBean>>> GetInvoiceList();

    /**
     * 获取订单发票
     *
     * @return
     */
    @POST("invoice/getOrderInvoice")
    Observable<ApiModel<InvoiceSelectBean>> GetOrderInvoice();

    /**
     * 添加发票
     *
     * @param invoiceName
     * @param recognitionCode
     * @param address
     * @param telephone
     * @param bank
     * @param account
     * @param type
     * @param getType
     * @param addressId
     * @param state
     * @param checkedState
     * @return
     */
    @POST("invoice/addInvoiceInfo")
    Observable<ApiModel<InvoiceInfoBean>> AddInvoiceInfo(@Query("invoiceName") String invoiceName, @Query("recognitionCode")
            String recognitionCode, @Query("address") String address
            , @Query("telephone") String telephone, @Query
                                                                 ("bank") String bank, @Query("account") String account, @Query("type") int type, @Query("getType") int getType
            , @Query("addressId") Integer addressId, @Query("state") int state, @Query("checkedState") int checkedState);

    /**
     * @param id
     * @param state
     * @return
     */
    @POST("invoice/deleteInvoiceInfo")
    Observable<ApiModel>DeleteInvoicelist(@Query("id")int id , @Query("state") int state);



    /**
     * 修改发票
     *
     * @param id
     * @param invoiceName
     * @param recognitionCode
     * @param address
     * @param telephone
     * @param bank
     * @param account
     * @param type
     * @param getType
     * @param addressId
     * @param state
     * @param checkedState
     * @return
     */
    @POST("invoice/updateInvoiceInfo")
    Observable<ApiModel> UpdateInvoice(@Query("id") int id,@Query("invoiceName") String invoiceName, @Query("recognitionCode")
            String recognitionCode, @Query("address") String address
            , @Query("telephone") String telephone, @Query
                                               ("bank") String bank, @Query("account") String account, @Query("type") int type,
                                       @Query("getType") int getType
            , @Query("addressId") Integer addressId, @Query("state") int state, @Query("checkedState") int checkedState);


    /**
     *  发票选择
     * @param needInvoice
     * @return
     */
    @POST("user/setNeedInvoice")
    Observable<ApiModel>setNeedInvoice(@Query("needInvoice") int needInvoice);
}
