package com.melsaren.app.net;

/**
 * Where ServerAPI sends its requests. Retrofit needs the trailing "/".
 */
public class Net {
    public static String baseUrl = "http://127.0.0.1/";
}
