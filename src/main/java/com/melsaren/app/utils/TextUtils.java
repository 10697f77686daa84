/*
 * Only null and the exact empty string count as empty, so " " returns false.
 */
package com.melsaren.app.utils;

public class TextUtils {
    public static boolean isNullOrEmpty(String s) {
        // 如果s为null或空串返回true
        if (s == null || s.equals("")) {
            return true;
        }
        return false;
    }
}
