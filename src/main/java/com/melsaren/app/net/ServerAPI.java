/*
 * Builds one Retrofit API object on the first getAPI call and returns that same object afterwards.
 * It sits on an OkHttp client with fixed timeouts, an in-memory cookie jar, a header-adding
 * interceptor and a full-body logger. Cookies live in the static cookieStore for the life of the
 * process, so each request to a host sends back the cookies its last response set.
 */
package com.melsaren.app.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsaren.app.App;
import com.melsaren.app.net.factory.DsGsonConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

class ServerAPI {
    private static API api;
    /**
     * Keyed by host name only, so a cookie's path, domain and expiry play no part in which cookies
     * go out with a request.
     */
    private static ConcurrentHashMap<String, List<Cookie>> cookieStore=new ConcurrentHashMap<>();

    /**
     * Retrofit的接口对象
     *
     * @return API对象
     */
    static API getAPI() {
        if (api == null) {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.connectTimeout(10, TimeUnit.SECONDS);//设置超时
            // The header interceptor is a network interceptor and the logger is an application
            // interceptor, so the logged request is the one from before the language, appId and
            // clientId headers are added.
            builder.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // OkHttp calls this only when a response sets at least one cookie, and the
                    // host's whole list is then replaced, so an older cookie that the new response
                    // does not repeat is no longer sent.
                    cookieStore.put(url.host(), cookies);
                }
                @Override
                public  List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies=cookieStore.get(url.host());
                    return cookies !=null?cookies:new ArrayList<>();
                }
            })
                    .addNetworkInterceptor(getRequestHeader())
                    .addInterceptor(getHttpLoggingInterceptor());
            Gson gson=new GsonBuilder().setLenient().create();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Net.baseUrl)
                    .client(builder.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(DsGsonConverterFactory.create(gson))
                    .build();
            api = retrofit.create(API.class);
        }
        return api;
    }

    /**
     * 获取日志打印拦截器
     *
     * @return HttpLoggingInterceptor
     */
    private static HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor=new HttpLoggingInterceptor(
                s -> Log.e("OkHttp", "log = " + s));
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        // 会话Cookie不写入日志
        loggingInterceptor.redactHeader("Set-Cookie");
        return loggingInterceptor;
    }

    private static Interceptor getRequestHeader() {
        // Each request is rebuilt with language cn or en taken from App.isShowChinese, a fixed
        // appId, and clientId from App.time; addHeader appends, so a header already on the request
        // gets a second value.
        return chain->{
            Request request=chain.request();
            return chain.proceed(request.newBuilder()
                    .addHeader("language", App.isShowChinese()?"cn":"en")
                    .addHeader("appId", "YOUR_APP_ID")
                    .addHeader("clientId", App.time)
                    .method(request.method(),request.body())
                    .build());
        };
    }
}
