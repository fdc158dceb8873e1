/*
 * Builds and hands out lazily created Retrofit services for the main, account and talk endpoints.
 * All three share one OkHttpClient, so they share its disk cache, timeouts and interceptors. Each
 * service also gets its own Gson made from the same builder. A service is created on its first
 * getter call, using the base URL read at that moment, and later calls return that same instance.
 */
package com.dalvotor.books.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalvotor.books.api.interceptor.CacheInterceptor;
import com.dalvotor.books.api.interceptor.ParamsInterceptor;
import com.dalvotor.books.api.interceptor.UserAgentInterceptor;
import com.dalvotor.books.app.App;
import com.dalvotor.books.util.CacheNetworkUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

//网络访问客户端
public class ApiClient {
    //普通api
    private static MainApi primaryService;
    //二级api
    private static AccountApi secondaryService;
    //话题api
    private static TalkApi talkApi;

    /**
     * Shared by every service: a 100 MiB (100 * 1024 * 1024 = 104,857,600 bytes) response cache in
     * an "api" folder under the app's cache folder. CacheInterceptor is registered twice. As an
     * application interceptor, its offline only-if-cached request reaches the cache. As a network
     * interceptor, its rewritten Cache-Control is on responses before the cache stores them.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .cache(new Cache(new File(CacheNetworkUtils.getCacheFolder(App.getInstance()), "api"), (long)(100 * 1024 * 1024)))//100M  //设置响应缓存
            .connectTimeout(30L, TimeUnit.SECONDS)  //30秒超时
            .readTimeout(30L, TimeUnit.SECONDS)  //30秒超时
            .writeTimeout(30L, TimeUnit.SECONDS)  //30秒超时
            .followRedirects(true).retryOnConnectionFailure(true)
            .addNetworkInterceptor(new UserAgentInterceptor()) //设置UA
            .addInterceptor(new ParamsInterceptor())  //参数拦截器，添加公共参数
            .addInterceptor(new CacheInterceptor())//缓存拦截器
            .addNetworkInterceptor(new CacheInterceptor())//缓存拦截器
            .build();



    /**
     * Kept as a builder so each service can create its own Gson with the same settings, with dates
     * written as yyyy-MM-dd.
     */
    private static final GsonBuilder gsonBuilder = new GsonBuilder()
            .serializeNulls()
            .setDateFormat("yyyy-MM-dd")
            .setPrettyPrinting();//使用serializeNulls避免NULL(如果这个字段为空，间接打印出json数据，也有这个字段，这个字段的值是null)

    public static Gson getGson(){
        return gsonBuilder.create();
    }

    /** The server's base URL: the setting books.api.url, else the app's own server. */
    public static String getBaseUrl() {
        // Read only when a service is first built, so changing the property later affects only
        // services not yet created; Retrofit needs the URL to end with "/", as the default does.
        return System.getProperty("books.api.url", "https://api.reader.example/v1/");
    }

    /**
     * 获取api实例
     * @return
     */
    public static MainApi getPrimaryService() {
        if (primaryService == null) {
            // The lock is the class itself, shared with the other two getters; the inner check
            // stops a thread that waited on the lock from building a second instance.
            synchronized (ApiClient.class) {//使用了双重检查加锁(DCL，即 double check lock)，防止处于多线程时重复初始化。
                if (primaryService == null) {
                    primaryService = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                            .baseUrl(getBaseUrl())
                            .client(httpClient)
                            .build()
                            .create(MainApi.class);
                }
            }
        }
        return primaryService;
    }

    /**
     * 账户相关api
     * @return
     */
    public static AccountApi getSecondaryService() {
        if (secondaryService == null) {
            synchronized (ApiClient.class) {
                if (secondaryService == null) {
                    secondaryService = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                            .baseUrl(getBaseUrl())
                            .client(httpClient)
                            .build()
                            .create(AccountApi.class);
                }
            }
        }
        return secondaryService;
    }

    /**
     * 话题相关api
     * @return
     */
    public static TalkApi getTalkApi() {
        if (talkApi == null) {
            synchronized (ApiClient.class) {
                if (talkApi == null) {
                    talkApi = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                            .baseUrl(getBaseUrl())
                            .client(httpClient)
                            .build()
                            .create(TalkApi.class);
                }
            }
        }
        return talkApi;
    }
}
