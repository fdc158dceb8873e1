/*
 * Replaces any User-Agent header on each request with a fixed string; as a network interceptor it
 * touches only requests that reach the network.
 */
package com.dalvotor.books.api.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 在网络请求头部添加User-Agent
 */

public class UserAgentInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", "Powered by Okhttp3. Developed by devteam for Sample Studio.")
                .build());
    }
}
