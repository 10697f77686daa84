package com.melsaren.app.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 (with '+' and '/') on one line: encoded text has no line breaks, because it is
 * also used in file names.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encode(String text) {
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Decodes to UTF-8 text. */
    public static String decode(String base64) throws UnsupportedEncodingException {
        return new String(decodeToBytes(base64), "UTF-8");
    }

    /** Decodes to bytes; line breaks in the input are ignored. */
    public static byte[] decodeToBytes(String base64) throws UnsupportedEncodingException {
        return Base64.decode(base64.getBytes("UTF-8"), Base64.DEFAULT);
    }
}
