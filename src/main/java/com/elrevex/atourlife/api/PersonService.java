/*
 * Declares the Retrofit endpoints for the member's personal centre. They cover profile, phone and
 * password changes, coupons and vouchers, points and stored-value history, messages, favourites,
 * reviews, and the default guest, invoice and address. Every call is a POST whose arguments go in
 * the query string rather than a body, and every response is wrapped in ApiModel, so callers check
 * isSuccessful before reading the result. Most methods return Observable. The three set-as-default
 * calls return Single, so each emits exactly one value or an error.
 */
package com.elrevex.atourlife.api;

import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.CheckInListBean;
import com.elrevex.atourlife.bean.Collection;
import com.elrevex.atourlife.bean.hotel.JudgementListBean;
import com.elrevex.atourlife.bean.HotelVoucherBean;
import com.elrevex.atourlife.bean.IntegralBean;
import com.elrevex.atourlife.bean.MessageBean;
import com.elrevex.atourlife.bean.MyCounpon;
import com.elrevex.atourlife.bean.PersonalBean;
import com.elrevex.atourlife.bean.StorePay;
import com.elrevex.atourlife.bean.UserInfo;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PersonService {

    //    个人中心信息
    @POST("user/getPersonalInfo")
    Observable<ApiModel<PersonalBean>> GetPersonalInfo();

    //    修改个人信息
    @POST("user/modifyUserInfo")
    Observable<ApiModel<UserInfo>> ModifyUserInfo(@Query("nickName") String nickName, @Query("trueName") String trueName,
                                                  @Query("sex") Integer sex, @Query("birthday") String birthday,
                                                  @Query("email") String email, @Query("contactNumber") String contactNumber);

    //    校验手机号（验证码）
    @POST("user/checkUserMobile")
    Observable<ApiModel> CheckUserMobile(@Query("mobile") String mobile, @Query("verifyCode") String verifyCode);

    //    校验手机号（登录密码）
    @POST("user/checkUserMobile")
    Observable<ApiModel> CheckUserMobile(@Query("mobile") String mobile, @Query("verifyCode") String verifyCode,
                                         @Query("password") String password);

    //    修改绑定手机号
    @POST("user/modifyUserMobile")
    Observable<ApiModel> ModifyByUserMobile(@Query("mobile") String mobile, @Query("verifyCode") String verifyCode,
                                            @Query("newMobile") String newMobile);

    //    设置登录密码
    @POST("user/forgetUserPassword")
    Observable<ApiModel> ForgetPasswordPassword(@Query("phoneNum") String phoneNum, @Query("verifyCode") String verifyCode,
                                                @Query("password") String password);

    //    设置支付密码
    @POST("user/modifyPaymentPassword")
    Observable<ApiModel> ModifyPaymentPassword(@Query("phoneNum") String phoneNum, @Query("verifyCode") String verifyCode,
                                               @Query("password") String password);

    //    记录页面已访问（会员升降级提示）
    @POST("user/updateAppPageFirstAccess")
    Observable<ApiModel> updateAppPageFirstAccess(@Query("type") int type, @Query("gradeId") int gradeId);

    //    优惠券列表
    @POST("coupon/getMebDiscountCouponsList")
    Observable<ApiModel<List<MyCounpon>>> GetMebDiscountCouponsList(@Query("state") int state, @Query("type") int type);

    //    住房券列表
    @POST("coupon/getMemberAccommodationCouponList")
    Observable<ApiModel<List<MyCounpon>>> GetMemberAccommodationCouponList(@Query("disType") int disType,
                                                                          @Query("state") int state);

    //    酒店券列表
    @POST("coupon/getHotelVoucherList")
    Observable<ApiModel<List<HotelVoucherBean>>> GetHotelVoucherList(@Query("state") int state, @Query("type") int type);

    //    兑换优惠券
    @POST("coupon/exchangeDiscount")
    Observable<ApiModel<Integer>> exchangeDiscount(@Query("code") String code);

    //    积分明细
    @POST("point/getMebPointList")
    Observable<ApiModel<IntegralBean>> GetMebPointList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //    储值明细
    @POST("store/getMebStoreList")
    Observable<ApiModel<List<StorePay>>> GetMebStroreList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                          @Query("debitor") int debitor);

    //    消息列表
    @POST("message/getMessageList")
    Observable<ApiModel<List<MessageBean>>> GetMessageList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                           @Query("type") int type);

    //    删除消息
    @POST("message/delete")
    Observable<ApiModel> DeleteMessage(@Query("id") int id);

    //    收藏的酒店
    @POST("collection/getCollectionList")
    Observable<ApiModel<List<Collection>>> GetCollection();

    //    我的点评
    @POST("judgement/getJudgementList")
    Observable<ApiModel<List<JudgementListBean>>> GetJudgementList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //    常用入住人列表
    @POST("checkin/getCheckinListV2")
    Observable<ApiModel<CheckInListBean>> GetCheckinListV2();

    //    添加常用入住人
    @POST("checkin/addCheckinInfo")
    Observable<ApiModel> AddCheckinInfo(@Query("checkedState") int checkedState, @Query("name") String name,
                                        @Query("mobile") String mobile);

    //    修改常用入住人
    @POST("checkin/updateCheckinInfo")
    Observable<ApiModel> updateCheckinInfo(@QueryMap Map<String, String> params);

    //    删除常用入住人
    @POST("checkin/deleteCheckinInfo")
    Observable<ApiModel> deleteCheckinInfo(@Query("id") int id, @Query("state") int state);

    //    设为默认入住人
    @POST("checkin/defaultCheckinInfo")
    Single<ApiModel> defalutCheckinInfo(@Query("id") int id);

    //    设为默认发票抬头
    @POST("invoice/defaultInvoiceInfo")
    Single<ApiModel> defaultInvoiceInfo(@Query("id") int id);

    //    设为默认地址
    @POST("address/defaultAddressInfo")
    Single<ApiModel> defaultAddressInfo(@Query("id") int id);
}
