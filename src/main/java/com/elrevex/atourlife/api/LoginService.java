/*
 * Retrofit interface for signing in and binding accounts. It covers password or verification-code
 * login, requesting a code, resetting a forgotten password, and linking or unlinking a WeChat
 * account. Every call is a POST with its fields as query parameters. The WeChat calls identify the
 * user either by nickname, avatar URL and unionid or by a thirdToken. The bind-with-phone call
 * also needs a phone number and a verification code.
 */
package com.elrevex.atourlife.api;

import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.PersonalInfo;
import com.elrevex.atourlife.bean.WxUserBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The logins, the password reset and bindWxUserInfo return PersonalInfo. The other two bind calls
 * return WxUserBean. The remaining calls return a bare ApiModel with no typed payload.
 */
public interface LoginService {

    /**
     * 用户登录
     * @param phoneNum
     * @param password
     * @return
     */
    @POST("login/userLogin")
    Observable<ApiModel<PersonalInfo>> userlogin(@Query("phoneNum") String phoneNum, @Query("password") String password);

    /**
     * Logs in with the phone number and the verification code sent to it in place of a password,
     * and returns the same PersonalInfo as userlogin.
     */
    @POST("login/userLoginByVerifyCode")
    Observable<ApiModel<PersonalInfo>> userVerifyCodelogin(@Query("phoneNum") String phoneNum,@Query("verifyCode") String
            verifyCode);

    /**
     * 获取验证码
     * @param type
     * @return
     */
    @POST("verifyCode/getVerifyCodeByType")
    Observable<ApiModel>getVerifyCodeByType(@Query("params") String type);


    /**
     * 忘记密码接口 修改密码
     * @param phoneNum
     * @param verifyCode
     * @param password
     * @return
     */
    @POST("user/forgetUserPassword")
    Observable<ApiModel<PersonalInfo>> forgetUserPassword(@Query("phoneNum") String phoneNum, @Query("verifyCode") String
            verifyCode,  @Query("password") String password);


    /**
     * 用户未登录绑定公众号会触发第三方微信信息创建和登录微信
     * @param nickname
     * @param headImageUrl
     * @param unionId
     * @return
     */
    @POST("weixin/bind/addWxUserInfo")
    Observable<ApiModel>addWxUserInfo(@Query("nickname")String nickname, @Query("headImageUrl")String headImageUrl,
                                       @Query("unionid")String unionId);



    /**
     *注册公众号绑定微信信息
     * @param nickname
     * @param headImageUrl
     * @param unionId
     * @return
     */
    @POST("weixin/bind/bindWxUserAfterUnBind")
     Observable<ApiModel<WxUserBean>> bindWxUserAfterUnBind(@Query("nickname")String nickname,
                                                            @Query("headImageUrl")String headImageUrl, @Query("unionid")String unionId);


    /**
     *公众号的注册绑定返回其用户的电话
     * @param phoneNum
     * @param thirdToken
     * @param verifyCode
     * @return
     */
    @POST("weixin/bind/bindWxUserInfo")
    Observable<ApiModel<PersonalInfo>> bindWxUserInfo(@Query("phoneNum")String phoneNum,
                                                       @Query("thirdToken")String thirdToken, @Query("verifyCode")String
            verifyCode);

    /**
     * 用户登录后主动绑定小程序接口
     */
    @POST("weixin/bind/bindWxUserLoggedIn")
    Observable<ApiModel<WxUserBean>> bindWxUserLoggedIn(@Query("thirdToken") String thirdToken);

    /**
     * 用户登录后主动解绑小程序接口
     */
    @POST("weixin/bind/unbindWxUserLoggedIn")
    Observable<ApiModel> unbindWxUserLoggedIn();

    /**
     * 检查微信账户绑定状态接口
     */
    @POST("weixin/bind/checkWxBindStatus")
    Observable<ApiModel> checkWxBindStatus(@Query("nickname") String nickname, @Query("headImageUrl")
    String headImageUrl , @Query("unionid") String unionId);

}
