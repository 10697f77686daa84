/*
 * Reads and writes app settings and profile values in two SharedPreferences files owned by the App
 * instance: "app_config" for session and profile data, and "app_permanent" for first-launch and
 * free-use state. Each setter on "app_config" takes a new editor and calls apply, so later reads
 * see the value at once while the disk write finishes in the background. clearPermanentShare wipes
 * only the permanent file, which also resets the free-use grant. When a key is absent, getters
 * return fixed defaults, and several of those are non-empty, so an empty check cannot always tell
 * whether a value was ever set.
 */
package com.melsaren.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.melsaren.app.App;

public class ShareUtils {

    public static SharedPreferences getShare() {
        // Opened on each call; Android caches SharedPreferences by file name, so repeat calls
        // reach the same instance.
        return App.getApp().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPermanentShare() {
        return App.getApp().getSharedPreferences("app_permanent", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor() {
        // Returns a new editor each time, so every setter's put and apply stand alone and never
        // batch with another setter's write.
        return getShare().edit();
    }
    /**
     * 获取是否是首次启动App
     */
    public static boolean getFirstStartApp() {
        // True until setFirstStartApp writes false, and true again after clearPermanentShare.
        return getPermanentShare().getBoolean("FirstApp", true);
    }

    /**
     * 设置否是首次启动App
     */
    public static void setFirstStartApp() {
        getPermanentShare().edit().putBoolean("FirstApp", false).apply();
    }

    //获取免费次数
    public static int getFreeCount() {
        //首次进入
        Log.e("test", "是否首次进入" + (getPermanentShare().getBoolean("isFirstApp", true)));
        // Uses key "isFirstApp", separate from "FirstApp" above. The first call ever writes
        // isFirstApp=false and freeCount=3 together, and commit finishes that write before the
        // count is read below.
        if (getPermanentShare().getBoolean("isFirstApp", true)) {
            Log.e("test", "+3");
            getPermanentShare().edit().putBoolean("isFirstApp", false).putInt("freeCount", 3).commit();
        }
        // Clamped at zero: after three uses the count reads 0, a fourth useFreeCount stores -1,
        // and this still returns 0.
        return Math.max(getPermanentShare().getInt("freeCount", 0), 0);
    }

    //清除永久记录
    public static void clearPermanentShare() {
        getPermanentShare().edit().clear().apply();
    }

    //扣除免费次数
    public static void useFreeCount() {
        // Reads through getFreeCount, so a call made before any getFreeCount first grants 3 and
        // then stores 2.
        getPermanentShare().edit().putInt("freeCount", getFreeCount() - 1).apply();
    }

    public static String getTokenType() {
        return getShare().getString("token_type", "");
    }

    public static String getToken() {
        return getShare().getString("token", "");
    }

    public static String getMemberName() {
        return getShare().getString("member_name", "");
    }

    public static String getMemberId() {
        return getShare().getString("member_id", "");
    }

    public static String getAvatar() {
        // An unset avatar yields the fixed string "23", not an empty string.
        return getShare().getString("avatar", "23");
    }

    public static void setMemberName(String member_name) {
        getEditor().putString("member_name", member_name).apply();
    }


    /**
     * 获取地区
     */
    public static String getLag() {
        // Returns "cn" until setLag stores another value.
        return getShare().getString("lag", "cn");
    }

    /**
     * 保存地区
     *
     * @param v
     */
    public static void setLag(String v) {
        // Stores v under "lag", which getLag reads back.
        getEditor().putString("lag", v).apply();
    }


    /**
     * 获取商户认证
     */
    public static String getStoreAuth() {
        // Returns "0" until setStoreAuth is called.
        return getShare().getString("store_auth", "0");
    }

    /**
     * 设置商户认证
     *
     * @param v
     */
    public static void setStoreAuth(String v) {
        getEditor().putString("store_auth", v).apply();
    }

    /**
     * 密码登录
     *
     * @param v
     */
    public static void setPsdLogin(boolean v) {
        // Same key name as MMKVUtils.setPsdLogin but in a different store, so the two values never
        // sync.
        getEditor().putBoolean("psdlogin", v).apply();
    }

    /**
     * 是否有商家的经纬度
     *
     * @param v
     */
    public static void setHasStoreLocation(boolean v) {
        getEditor().putBoolean("hasStoreLocation", v).apply();
    }

    public static boolean getHasStoreLocation() {
        return getShare().getBoolean("hasStoreLocation", false);
    }


    public static boolean getPsdLogin() {
        return getShare().getBoolean("psdlogin", false);
    }

    /**
     * 获取bizId
     *
     * @return
     */
    public static String getBizId() {
        // Returns "0" until setBizId is called.
        return getShare().getString("bizId", "0");
    }

    /**
     * 保存bizId
     *
     * @param v
     */
    public static void setBizId(String v) {
        getEditor().putString("bizId", v).apply();
    }


    public static void setMemberId(String member_id) {
        getEditor().putString("member_id", member_id).apply();
    }

    public static void setTokenType(String type) {
        getEditor().putString("token_type", type).apply();
    }

    public static void setToken(String token) {
        getEditor().putString("token", token).apply();
    }


    public static void setAvatar(String avatar) {
        getEditor().putString("avatar", avatar).apply();
    }

    public static void setFansNum(String num) {
        getEditor().putString("fans_num", num).apply();
    }

    public static String getFansNum() {
        return getShare().getString("fans_num", "0");
    }

    public static void setFollowNum(String v) {
        getEditor().putString("follow_num", v).apply();
    }

    public static String getFollowNum() {
        return getShare().getString("follow_num", "0");
    }

    public static void setFabulousNum(String v) {
        getEditor().putString("fabulous_num", v).apply();
    }

    public static String getFabulousNum() {
        return getShare().getString("fabulous_num", "0");
    }

    public static void setVideoNum(String v) {
        getEditor().putString("video_num", v).apply();
    }

    public static String getVideoNum() {
        return getShare().getString("video_num", "0");
    }

    public static void setActivityNum(String v) {
        getEditor().putString("activity_num", v).apply();
    }

    public static String getActivityNum() {
        return getShare().getString("activity_num", "0");
    }

    public static void setLongitude(String v) {
        getEditor().putString("longitude", v).apply();
    }

    public static String getLongitude() {
        // Stored as a string and "0" until set; callers must parse it to get a number.
        return getShare().getString("longitude", "0");
    }

    public static void setLatitude(String v) {
        getEditor().putString("latitude", v).apply();
    }

    public static String getLatitude() {
        // Same rule as longitude: a string, "0" until set.
        return getShare().getString("latitude", "0");
    }

    public static void setDescription(String v) {
        getEditor().putString("description", v).apply();
    }

    public static String getDescription() {
        return getShare().getString("description", "");
    }

    public static void setBirthday(String v) {
        getEditor().putString("birthday", v).apply();
    }

    public static String getBirthday() {
        return getShare().getString("birthday", "");
    }

    public static void setNumber(String v) {
        getEditor().putString("number", v).apply();
    }

    public static String getNumber() {
        // Returns "000000" until setNumber is called.
        return getShare().getString("number", "000000");
    }

    public static void setAddress(String v) {
        getEditor().putString("address", v).apply();
    }

    public static String getAddress() {
        // Returns a fixed non-empty city name until setAddress is called.
        return getShare().getString("address", "南京");
    }

    public static String getSex() {
        return getShare().getString("sex", "男");
    }

    public static void setSex(int sex) {
        // Codes 0 and 1 both store "男"; any other value, such as 2 or -1, stores "女".
        if (sex == 0) {
            getEditor().putString("sex", "男").apply();
        } else if (sex == 1) {
            getEditor().putString("sex", "男").apply();
        } else {
            getEditor().putString("sex", "女").apply();
        }
    }

    /**
     * 设置用户手机号
     *
     * @param phone 手机号
     */
    public static void setPhone(String phone) {
        getEditor().putString("mobile", phone).apply();
    }

    /**
     * 获取用户手机号
     *
     * @return 返回手机号
     */
    public static String getPhone() {
        // An unset phone returns a fixed non-empty number, so an empty check cannot show that no
        // phone was saved.
        return getShare().getString("mobile", "13888888888");
    }

    public static void setVideoTypeId(String v) {
        getEditor().putString("video_type_id", v).apply();
    }

    public static String getVideoTypeId() {
        // Returns "1" as the type id until setVideoTypeId is called.
        return getShare().getString("video_type_id", "1");
    }

    public static void setVideoTypeName(String v) {
        getEditor().putString("video_type_name", v).apply();
    }

    public static String getVideoTypeName() {
        // Returns the fixed label "分类" until setVideoTypeName is called.
        return getShare().getString("video_type_name", "分类");
    }

    /**
     * 设置用户id
     *
     * @param userID
     */
    public static void setUserId(String userID) {
        getEditor().putString("user_id", userID).apply();
    }

    public static String getUserId() {
        // Returns "-1" when unset, unlike MMKVUtils.getUserId, which reads "user_ID" from MMKV and
        // returns "".
        return getShare().getString("user_id", "-1");
    }

    public static String getVideoLikeNum() {
        return getShare().getString("video_like_num", "0");
    }

    public static void setVideoLikeNum(String v) {
        getEditor().putString("video_like_num", v).apply();
    }

    /**
     * registrationID
     *
     * @return
     */
    public static String getRegId() {
        // The key is "regIds", plural, and it is shared with setRegId.
        return getShare().getString("regIds", "");
    }

    public static void setRegId(String v) {
        getEditor().putString("regIds", v).apply();
    }

    /**
     * 获取用户所在城市
     *
     * @return
     */
    public static String getCity() {
        return getShare().getString("city", "");
    }

    public static void setCity(String v) {
        getEditor().putString("city", v).apply();
    }

    /**
     * 获取用户所在省份
     *
     * @return
     */
    public static String getProvince() {
        return getShare().getString("province", "");
    }

    public static void setProvince(String v) {
        getEditor().putString("province", v).apply();
    }

    /**
     * 设置域名
     * @param domain
     */
    public static void setDomain(String domain) {
        getEditor().putString("domain", domain).apply();
    }



    /**
     * 设置是否是认证vip账号
     *
     * @param isVip true表示是vip，false表示非vip
     */
    public static void setIsVip(boolean isVip) {
        getEditor().putBoolean("isVip", isVip).apply();
    }

    /**
     * 获取是否是vip账号
     *
     * @return true表示是vip，false表示是非vip
     */
    public static boolean getIsVip() {
        return getShare().getBoolean("isVip", false);
    }

    //判断当前是否是一次解锁，true为是，false默认为否
    public static boolean is_unlock_once;
}
