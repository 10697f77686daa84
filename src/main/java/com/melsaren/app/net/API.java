package com.melsaren.app.net;

import com.melsaren.app.model.BaseModel;
import com.melsaren.app.model.BindAuthModel;
import com.melsaren.app.model.BindPhoneModel;
import com.melsaren.app.model.BindStatusModel;
import com.melsaren.app.model.LoginModel;
import com.melsaren.app.model.PayLogModel;
import com.melsaren.app.model.PayOrderModel;
import com.melsaren.app.model.PayStatusModel;
import com.melsaren.app.model.RegisterModel;
import com.melsaren.app.model.ResetModel;
import com.melsaren.app.model.UserInfoModel;
import com.melsaren.app.model.VipListModel;
import com.melsaren.app.model.VipStatusModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface API {

    /**
     * 第三方登录
     *
     * @param openid      微信或QQ用户的唯一标识（微信openid）
     * @param accessToken 第三方平台所颁发的accessToken值,例如微信是access_token
     * @param authName    wechat/qq  微信或QQ
     */
    @POST("/passport/thirdLogin")
    @FormUrlEncoded
    Observable<LoginModel> login(@Field("openid") String openid, @Field("accessToken") String accessToken, @Field("authName") String authName);

    /**
     * 绑定微信或者QQ
     *
     * @param token
     * @param openid      微信或QQ用户的唯一标识（微信openid）
     * @param accessToken 第三方平台所颁发的accessToken值,例如微信是access_token
     * @param authName    要绑定的微信号或QQ号 wechat/qq
     */
    @POST("/passport/bindThirdAuth")
    @FormUrlEncoded
    Observable<BindAuthModel> bindAuth(@Header("Auth") String token, @Field("openid") String openid, @Field("accessToken") String accessToken, @Field("authName") String authName);

    /**
     * 第三方注册时要先绑定手机
     *
     * @param openid      微信或QQ用户的唯一标识（微信openid）
     * @param accessToken 第三方平台所颁发的accessToken值,例如微信是access_token
     * @param authName    wechat/qq  微信或QQ
     * @param mobile      手机号
     * @param code        验证码
     * @return
     */
    @POST("/passport/thirdLoginExt")
    @FormUrlEncoded
    Observable<LoginModel> firstBindPhone(@Field("openid") String openid, @Field("accessToken") String accessToken, @Field("authName") String authName, @Field("mobile") String mobile, @Field("code") String code);


    /**
     * 快速登录
     *
     * @param mobile
     * @param mobileCode
     * @param code
     * @return
     */
    @POST("/passport/quickLogin")
    @FormUrlEncoded
    Observable<LoginModel> quickLogin(@Field("mobile") String mobile, @Field("mobileCode") String mobileCode, @Field("code") String code);

    /**
     * 密码登录
     *
     * @param mobile
     * @param mobileCode
     * @param password
     * @return
     */
    @POST("/passport/localLogin")
    @FormUrlEncoded
    Observable<LoginModel> loginWithPsd(@Field("mobile") String mobile, @Field("mobileCode") String mobileCode, @Field("password") String password);

    /**
     * 注册
     *
     * @param mobile
     * @param mobileCode
     * @param password
     * @param code
     * @return
     */
    @POST("/passport/register")
    @FormUrlEncoded
    Observable<RegisterModel> register(@Field("mobile") String mobile, @Field("mobileCode") String mobileCode, @Field("password") String password, @Field("code") String code);

    /**
     * 重置密码
     *
     * @param mobile
     * @param mobileCode
     * @param code
     * @param password
     * @return
     */
    @POST("/passport/resetPwd")
    @FormUrlEncoded
    Observable<RegisterModel> resetPsd(@Field("mobile") String mobile, @Field("mobileCode") String mobileCode, @Field("code") String code, @Field("password") String password);

    /**
     * 重置用户昵称
     *
     * @param Auth
     * @param username
     * @return
     */
    @POST("/user/profile")
    @FormUrlEncoded
    Observable<ResetModel> resetName(@Header("Auth") String Auth, @Field("username") String username);

    /**
     * 修改绑定的手机号
     *
     * @param Auth
     * @param mobile
     * @param mobileCode
     * @param code
     * @return
     */
    @POST("/passport/modifyMobile")
    @FormUrlEncoded
    Observable<BindPhoneModel> bindPhone(@Header("Auth") String Auth, @Field("mobile") String mobile, @Field("mobileCode") String mobileCode, @Field("code") String code);

    /**
     * 支付下单
     *
     * @param Auth
     * @param paySubject
     * @param payType
     * @param pid
     * @return
     */
    @POST("/vip/order")
    @FormUrlEncoded
    Observable<PayOrderModel> payOrder(@Header("Auth") String Auth, @Field("paySubject") String paySubject, @Field("payType") String payType, @Field("pid") String pid);

    /**
     * 支付查询
     *
     * @param Auth
     * @param orderNo
     * @param tradeSign
     * @return
     */
    @POST("/vip/payQuery")
    @FormUrlEncoded
    Observable<PayStatusModel> getPayStatus(@Header("Auth") String Auth, @Field("orderNo") String orderNo, @Field("tradeSign") String tradeSign);

    /**
     * @param Auth
     * @param mobile
     * @param oldPwd
     * @param newPwd
     * @return
     */
    @POST("/passport/modifyPwd")
    @FormUrlEncoded
    Observable<BindPhoneModel> editPsd(@Header("Auth") String Auth, @Field("mobile") String mobile, @Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

    /**
     * 修改头像
     *
     * @param Auth
     * @param body
     * @return
     */
    @POST("/user/profile")
    Observable<ResetModel> resetHeadImage(@Header("Auth") String Auth, @Body RequestBody body);

    /**
     * 获取验证码
     *
     * @param mobile
     * @param mobileCode
     * @param smsType
     * @return
     */
    @GET("/passport/sendSms")
    Observable<BaseModel> getCaptcha(@Query("mobile") String mobile, @Query("mobileCode") String mobileCode, @Query("smsType") String smsType);


    /**
     * 获取验证码
     *
     * @param email
     * @return
     */
    @GET("/passport/sendEmail")
    Observable<BaseModel> getEmailCaptcha(@Query("email") String email);

    /**
     * 注销
     *
     * @return
     */
    @POST("/passport/deregister")
    Observable<BaseModel> closeAccount(@Header("Auth") String Auth);

    /**
     * 获取绑定列表
     *
     * @return
     */
    @GET("/passport/authInfo")
    Observable<BindStatusModel> getBindStatus(@Header("Auth") String Auth);

    /**
     * 获取购买vip列表
     *
     * @return
     */
    @GET("/vip/packages")
    Observable<VipListModel> getVipList(@Header("Auth") String Auth);

    /**
     * 获取用户信息
     *
     * @return
     */
    @GET("/user/profile")
    Observable<UserInfoModel> getUserInfo(@Header("Auth") String Auth);

    /**
     * 获取vip状态
     *
     * @return
     */
    @GET("/user/vipStatus")
    Observable<VipStatusModel> getVipStatus(@Header("Auth") String Auth);

    /**
     * 获取vip记录
     *
     * @return
     */
    @GET("/vip/records")
    Observable<PayLogModel> getBuyLog(@Header("Auth") String Auth);

    /**
     * 新用户绑定手机号
     */
    @POST("/passport/bindMobile")
    @FormUrlEncoded
    Observable<BindPhoneModel> toBindPhone(@Header("Auth") String Auth, @Field("mobile") String mobile, @Field("mobileCode") String mobileCode, @Field("code") String code);


    /**
     * Unlike the other calls, this one sends the session in a header named token, not Auth, and
     * the POST has no body. The reply is read only as code and msg.
     */
    @POST("/users/fundInfo")
    @Headers("Accept: application/json")
    Observable<BaseModel> getFundInfo(@Header("token") String token);


}
