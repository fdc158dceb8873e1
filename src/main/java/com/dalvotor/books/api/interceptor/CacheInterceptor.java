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
            .onlyIfCached()
            .maxStale(7, TimeUnit.SECONDS)
            .build();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With a network, the request is sent and only the response headers are rewritten so the
        // cache will store the response.
        if (NetworkUtils.isConnected()) {//如果有网络
            //执行请求
            Response response = chain.proceed(request);
            // CacheControl.toString() is empty when the request set no cache directives, and then
            // a 6-second max-age is used.
            String cacheControl = request.cacheControl().toString();
            // re-write response header to force use cache
            return TextUtils.isEmpty(cacheControl) ?
                    response.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control").header("Cache-Control", "public,max-age=" + 6).build() :
                    response.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control").header("Cache-Control", cacheControl).build();

        } else {//无网络，读取缓存
            // Offline, the request is sent only with the cache-only policy.
            Request offlineRequest = request.newBuilder()
                    .cacheControl(responseCache)
                    .build();
            Logger.i("no network");
            return chain.proceed(offlineRequest);
        }
    }
}
