/*
 * Reads and writes the signed-in user's profile values (token, names, ids, avatar, phone, login
 * flags) in the MMKV store with ID "user", opening that store through getMMKV on every call.
 * Getters return a default when a key is absent, mostly the empty string. The privacy-policy flag
 * instead lives in the default MMKV instance, so it is kept apart from the "user" store. MMKV must
 * be initialized before any of these methods run.
 */
package com.melsaren.app.utils;

import com.tencent.mmkv.MMKV;

public class MMKVUtils {

    public static MMKV getMMKV() {
        // Every accessor except the privacy-policy pair goes through here, so those keys all share
        // the "user" store.
        return MMKV.mmkvWithID("user");
    }


    /**
     * 获取用户token
     *
     * @return
     */
    public static String getToken() {
        return getMMKV().decodeString("token", "");
    }

    /**
     * 获取用户名
     *
     * @return
     */
    public static String getMemberName() {
        return getMMKV().decodeString("member_name", "");
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public static String getMemberId() {
        return getMMKV().decodeString("member_id", "");
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public static String getUserId() {
        // Reads key "user_ID", a separate entry from "member_id"; setMemberId and setUserId never
        // affect each other.
        return getMMKV().decodeString("user_ID", "");
    }


    /**
     * 获取用户头像
     *
     * @return
     */
    public static String getAvatar() {
        // An absent avatar yields the fixed string "23", not an empty string, so an empty check
        // cannot detect a missing avatar.
        return getMMKV().decodeString("avatar", "23");
    }

    public static void setMemberName(String memberName) {
        getMMKV().encode("member_name", memberName);
    }

    public static void setPsdLogin(boolean psdLogin) {
        getMMKV().encode("psdlogin", psdLogin);
    }

    /**
     * 是否密码登录
     *
     * @return
     */
    public static boolean getPsdLogin() {
        // The one-argument decodeBool gives the library default, false, when "psdlogin" was never
        // written.
        return getMMKV().decodeBool("psdlogin");
    }

    /**
     * 设置用户id
     *
     * @param memberId
     */
    public static void setMemberId(String memberId) {
        getMMKV().encode("member_id", memberId);
    }

    /**
     * 设置用户id
     *
     * @param userId
     */
    public static void setUserId(String userId) {
        getMMKV().encode("user_ID", userId);
    }

    public static void setToken(String token) {
        getMMKV().encode("token", token);
    }


    public static void setAvatar(String avatar) {
        getMMKV().encode("avatar", avatar);
    }

    /**
     * 设置用户手机号
     *
     * @param phone 手机号
     */
    public static void setPhone(String phone) {
        getMMKV().encode("mobile", phone);
    }

    /**
     * 获取用户手机号
     *
     * @return 返回手机号
     */
    public static String getPhone() {
        return getMMKV().decodeString("mobile", "");
    }


    public static void setIsV(boolean flag) {
        getMMKV().encode("isVInit", flag);
    }

    public static boolean isHasVd() {
        // Tests only that key "Vd" exists, whatever its value; setIsV writes a different key,
        // "isVInit".
        return getMMKV().containsKey("Vd");
    }

     public static final String IS_AGREE_PRIVACY_POLICY = "isAgreePrivacyPolicy";

    // 是否同意隐私政策
    public static boolean isAgreePrivacyPolicy() {
        // False until setAgreePrivacyPolicy stores a value.
        return MMKV.defaultMMKV().decodeBool(IS_AGREE_PRIVACY_POLICY, false);
    }

    // 设置 是否同意隐私政策
    public static void setAgreePrivacyPolicy(boolean isAgree) {
        MMKV.defaultMMKV().encode(IS_AGREE_PRIVACY_POLICY, isAgree);
    }

}
