/*
 * Sends asynchronous GET requests with a 10-second connect timeout and delivers the results to the
 * caller's Callback on OkHttp's threads. Each call builds a new client whose cookie jar reads and
 * writes the static map, so cookies persist across calls for the life of the process. If building
 * or enqueuing the request throws, the exception is printed and the callback is never invoked.
 */
package com.melsaren.app.net;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Cookies live in the static map and are shared by every call, since each get builds a fresh
 * client.
 */
public class MyOkhttp {
    static ConcurrentHashMap<String, List<Cookie>> cookieStore=new ConcurrentHashMap<String, List<Cookie>>();
    public static void get(String url, Callback callback){
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10*1000, TimeUnit.MILLISECONDS)
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            // put replaces that host's whole list, so each response's cookies
                            // overwrite earlier ones instead of merging. The key is the exact
                            // host, so cookies are not shared between subdomains.
                            cookieStore.put(url.host(), cookies);
                        }
                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            List<Cookie> cookies = cookieStore.get(url.host());
                            // An unknown host gets an empty list instead of null.
                            return cookies != null ? cookies : new ArrayList<Cookie>();
                        }
                    })
                    .build();
            Request request = new Request.Builder()
                    .get()
                    .url(url)
                    .build();
            // enqueue returns at once; the response or failure arrives later through the callback.
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    private static HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger(){
            @Override
            public void log(String message) {
            }
        });
        // Level.BODY covers headers and bodies, but the logger above discards every message.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }
}
