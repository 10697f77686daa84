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
import com.melsaren.app.utils.RegexUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * Static entry points. Each one subscribes at once, so the request starts before the method
 * returns, and results arrive through the given observer.
 */
public class HttpEngine {

    //对发送请求的线程和接收结果的线程(即请求结果会在该方法中返回)做一些处理
    private static <T> void setSubscribe(Observable<T> observable, Observer<T> subscriber) {
        // observeOn the main thread makes every observer callback run on the UI thread, including
        // toasts and the logout activity start; the network work runs off it.
        observable
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);  //数据会传递到我们的调用的相应方法中的Observer子类中
    }

    /**
     * 第三方登录
     *
     * @param openid
     * @param accessToken
     * @param authName
     * @param observer
     */
    public static void login(String openid, String accessToken, String authName, BaseObserver<LoginModel> observer) {
        // No Auth header here, because third-party login happens before a session exists.
        setSubscribe(ServerAPI.getAPI().login(openid, accessToken, authName), observer);
    }

    /**
     * 绑定微信或者QQ
     *
     * @param token
     * @param openid
     * @param accessToken
     * @param authName
     * @param observer
     */
    public static void bindAuth(String token, String openid, String accessToken, String authName, BaseObserver<BindAuthModel> observer) {
        // token goes out as the Auth header; openid and accessToken must come from the platform
        // named by authName.
        setSubscribe(ServerAPI.getAPI().bindAuth(token, openid, accessToken, authName), observer);
    }

    /**
     * 第三方注册时要先绑定手机
     *
     * @param openid
     * @param accessToken
     * @param authName
     * @param mobile
     * @param code
     * @param observer
     */
    public static void firstBindPhone(String openid, String accessToken, String authName, String mobile, String code, BaseObserver<LoginModel> observer) {
        // The reply is read as a LoginModel, the same shape as the other login calls.
        setSubscribe(ServerAPI.getAPI().firstBindPhone(openid, accessToken, authName, mobile, code), observer);
    }

    /**
     * 验证码登录
     *
     * @param mobile
     * @param mobileCode
     * @param code
     * @param observer
     */
    public static void quickLogin(String mobile, String mobileCode, String code, BaseObserver<LoginModel> observer) {
        // mobileCode is sent as its own field, separate from mobile, not joined to it.
        setSubscribe(ServerAPI.getAPI().quickLogin(mobile, mobileCode, code), observer);
    }

    /**
     * 密码登录
     *
     * @param mobile
     * @param mobileCode
     * @param password
     * @param observer
     */
    public static void loginWithPsd(String mobile, String mobileCode, String password, BaseObserver<LoginModel> observer) {
        setSubscribe(ServerAPI.getAPI().loginWithPsd(mobile, mobileCode, password), observer);
    }

    /**
     * 注册
     *
     * @param mobile
     * @param mobileCode
     * @param password
     * @param code
     * @param observer
     */
    public static void register(String mobile, String mobileCode, String password, String code, BaseObserver<RegisterModel> observer) {
        // The reply's data declares no fields, so no token comes back in the parsed result.
        setSubscribe(ServerAPI.getAPI().register(mobile, mobileCode, password, code), observer);
    }

    /**
     * 重置密码
     *
     * @param mobile
     * @param mobileCode
     * @param code
     * @param password
     * @param observer
     */
    public static void resetPsd(String mobile, String mobileCode, String code, String password, BaseObserver<RegisterModel> observer) {
        // Parameter order is code before password, unlike register, where password comes first.
        setSubscribe(ServerAPI.getAPI().resetPsd(mobile, mobileCode, code, password), observer);
    }

    /**
     * 重置昵称
     *
     * @param Auth
     * @param username
     * @param observer
     */
    public static void resetName(String Auth, String username, BaseObserver<ResetModel> observer) {
        // Only the nickname field is sent; the avatar goes to the same path through
        // resetHeadImage.
        setSubscribe(ServerAPI.getAPI().resetName(Auth, username), observer);
    }

    /**
     * 手机号重绑定
     *
     * @param Auth
     * @param mobile
     * @param mobileCode
     * @param code
     * @param isRebind   true 修改已绑定的手机号, false 新绑定手机号
     * @param observer
     */
    public static void bindPhone(String Auth, String mobile, String mobileCode, String code, boolean isRebind, BaseObserver<BindPhoneModel> observer) {
        // true calls modifyMobile to replace an existing number, false calls bindMobile for a
        // first binding; both send the same fields.
        if (isRebind) {
            setSubscribe(ServerAPI.getAPI().bindPhone(Auth, mobile, mobileCode, code), observer);
        } else {
            setSubscribe(ServerAPI.getAPI().toBindPhone(Auth, mobile, mobileCode, code), observer);
        }
    }

    /**
     * 下单
     *
     * @param Auth
     * @param paySubject
     * @param payType
     * @param pid
     * @param observer
     */
    public static void payOrder(String Auth, String paySubject, String payType, String pid, BaseObserver<PayOrderModel> observer) {
        // Arguments pass through unvalidated; empty values reach the server as given, and null
        // ones are dropped by Retrofit.
        setSubscribe(ServerAPI.getAPI().payOrder(Auth, paySubject, payType, pid), observer);
    }

    /**
     * 支付查询
     *
     * @param Auth
     * @param orderNo
     * @param tradeSign
     * @param observer
     */
    public static void getPayStatus(String Auth, String orderNo, String tradeSign, BaseObserver<PayStatusModel> observer) {
        // One query per call; nothing here retries or polls.
        setSubscribe(ServerAPI.getAPI().getPayStatus(Auth, orderNo, tradeSign), observer);
    }

    /**
     * 修改密码
     *
     * @param Auth
     * @param mobile
     * @param oldPwd
     * @param newPwd
     * @param observer
     */
    public static void editPsd(String Auth, String mobile, String oldPwd, String newPwd, BaseObserver<BindPhoneModel> observer) {
        // mobile is sent along with the old and new passwords; the reply is read only as code and
        // msg.
        setSubscribe(ServerAPI.getAPI().editPsd(Auth, mobile, oldPwd, newPwd), observer);
    }

    /**
     * 修改头像
     *
     * @param Auth
     * @param body
     * @param observer
     */
    public static void resetHeadImage(String Auth, RequestBody body, BaseObserver<ResetModel> observer) {
        // The RequestBody is sent as is, so it sets its own content type.
        setSubscribe(ServerAPI.getAPI().resetHeadImage(Auth, body), observer);
    }

    /**
     * 获取验证码
     *
     * @param account
     * @param mobileCode
     * @param smsType
     * @param observer
     */
    public static void getCaptcha(String account, String mobileCode, String smsType, BaseObserver<BaseModel> observer) {
        // Any account that RegexUtils.isEmail accepts takes the email path, where mobileCode and
        // smsType are not sent; every other account is treated as a mobile number.
        if (RegexUtils.isEmail(account)) {
            setSubscribe(ServerAPI.getAPI().getEmailCaptcha(account), observer);
        } else {
            setSubscribe(ServerAPI.getAPI().getCaptcha(account, mobileCode, smsType), observer);
        }
    }

    /**
     * 获取绑定信息
     *
     * @param Auth
     * @param observer
     */
    public static void getBindStatus(String Auth, BaseObserver<BindStatusModel> observer) {
        // Missing flags in the reply read false, the same as unbound.
        setSubscribe(ServerAPI.getAPI().getBindStatus(Auth), observer);
    }

    /**
     * 获取购买记录
     *
     * @param Auth
     * @param observer
     */
    public static void getBuyLog(String Auth, BaseObserver<PayLogModel> observer) {
        setSubscribe(ServerAPI.getAPI().getBuyLog(Auth), observer);
    }

    /**
     * 获取用户信息
     *
     * @param Auth
     * @param observer
     */
    public static void getUserInfo(String Auth, BaseObserver<UserInfoModel> observer) {
        setSubscribe(ServerAPI.getAPI().getUserInfo(Auth), observer);
    }

    /**
     * 获取vip状态
     *
     * @param Auth
     * @param observer
     */
    public static void getVipStatus(String Auth, BaseObserver<VipStatusModel> observer) {
        // isVip and isFVip both read false when the reply omits them.
        setSubscribe(ServerAPI.getAPI().getVipStatus(Auth), observer);
    }

    /**
     * 获取vip列表
     *
     * @param Auth
     * @param observer
     */
    public static void getVipList(String Auth, BaseObserver<VipListModel> observer) {
        setSubscribe(ServerAPI.getAPI().getVipList(Auth), observer);
    }

    /**
     * 注销
     *
     * @param Auth
     * @param observer
     */
    public static void closeAccount(String Auth, BaseObserver<BaseModel> observer) {
        // This call clears no local data by itself.
        setSubscribe(ServerAPI.getAPI().closeAccount(Auth), observer);
    }

}
