package com.dalvotor.books.api.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义okhttp的缓存拦截器
 */

public class CacheInterceptor implements Interceptor {
    /**
     * Used only when offline. It reads only from the cache and accepts responses that are stale by
     * up to 7 seconds.
     */
    public final static CacheControl responseCache = new CacheControl.Builder()
            .b()
            .a(7, TimeUnit.SECONDS)
            .c();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.a();
        //执行请求
        Response response = chain.proceed(request);
        // With a network, the request has already been sent; only the response headers are
        // rewritten so the cache will store the response.
        if (NetworkUtils.a()) {//如果有网络
            // CacheControl.toString() is empty when the request set no cache directives, and then
            // a 6-second max-age is used.
            String cacheControl = request.f().toString();
            // re-write response header to force use cache
            return TextUtils.isEmpty(cacheControl) ?
                    response.i().b("Pragma").b("Cache-Control").a("Cache-Control", "public,max-age=" + 6).a() :
                    response.i().b("Pragma").b("Cache-Control").a("Cache-Control", cacheControl).a();

        } else {//无网络，读取缓存
            // Offline, the request is sent a second time with the cache-only policy, after the
            // first attempt above has already run.
            Request offlineRequest = request.e()
                    .cacheControl(responseCache)
                    .a();
            Logger.c("no network");
            return chain.proceed(offlineRequest);
        }
    }
}
