/*
 * Rewrites each outgoing request before it is sent. It adds the user's token, device id, account
 * id and a device type as query parameters. It can also merge extra form fields into POST form or
 * multipart bodies, and add or remove headers. The maps are instance fields refilled on each call,
 * so UserPrefs values overwrite the previous call's entries. The rebuilt request is then passed
 * down the chain.
 */
package com.dalvotor.books.api.interceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.dalvotor.books.app.UserPrefs;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在请求之前，拦截处理业务参数
 */

public class ParamsInterceptor implements Interceptor {
    //url查询参数
    Map<String, String> queryParams = new ConcurrentHashMap<>();
    //POST表单参数
    Map<String, String> formParams = new ConcurrentHashMap<>();
    //header参数
    Map<String, String> headers = new ConcurrentHashMap<>();
    //删除掉header
    List<String> removedHeaders = new ArrayList<>();

    //添加参数到网络路径
    private Request addParams(HttpUrl.Builder builder, Request.Builder requestBuilder, Map<String, String> params) {
        // Returns null when params is empty, so callers check size first, as intercept does.
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            // The URL is set on the shared requestBuilder, so header changes already made on it
            // stay in the request built here.
            requestBuilder.url(builder.build());
            return requestBuilder.build();
        }
        return null;
    }

    @Override//拦截
    public Response intercept(Chain chain) throws IOException {
        UserPrefs prefs = UserPrefs.getInstance();
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        //添加每一个请求都必须要携带的公共参数
        queryParams.put("token", prefs.getToken());
        queryParams.put("deviceId", prefs.getDeviceId());
        queryParams.put("accountId", prefs.getMemberId());
        queryParams.put("deviceType", "0");

        //添加自定义header
        Headers.Builder headerBuilder = request.headers().newBuilder();
        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        //移除头部的多余自定义参数
        if (removedHeaders.size() > 0) {
            for (String name : removedHeaders) {
                headerBuilder.removeAll(name);
            }
            // Added headers and removals reach the request together at this point, and only when
            // removedHeaders has entries.
            requestBuilder.headers(headerBuilder.build());
        }

        //将queryParams参数添加在请求之中
        if (queryParams.size() > 0) {
            // requestBuilder now also holds the new URL, so the body branches below keep the query
            // parameters when they rebuild.
            request = addParams(request.url().newBuilder(), requestBuilder, queryParams);
        }

        //如果有formparams参数
        if (formParams != null && formParams.size() > 0) {
            // 只处理 POST 请求
            if (request.method().equals("POST")) {
                // 表单提交
                if (request.body() instanceof FormBody) {
                    // A FormBody cannot be edited, so a new one is built with formParams entries
                    // first, then the original fields in order; formParams {a=1} and body talkId=5
                    // give a=1&talkId=5.
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    //添加表单提交
                    if (formParams.size() > 0) {
                        for (Map.Entry<String, String> entry : formParams.entrySet()) {
                            formBuilder.add(entry.getKey(), entry.getValue());
                        }
                    }
                    FormBody formBody = (FormBody) request.body();
                    int size = formBody.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            formBuilder.add(formBody.name(i), formBody.value(i));
                        }
                    }
                    requestBuilder.post(formBuilder.build());
                    request = requestBuilder.build();
                } else if (request.body() instanceof MultipartBody) {//文件上传(文本和文件)
                    // The type is forced to multipart/form-data; text fields from formParams come
                    // before the original parts, which are copied unchanged, files included.
                    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    //添加文本
                    for (Map.Entry<String, String> entry : formParams.entrySet()) {
                        multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                    }

                    //添加文件
                    final List<MultipartBody.Part> oldParts = ((MultipartBody) request.body()).parts();
                    if (oldParts != null && oldParts.size() > 0) {
                        for (MultipartBody.Part part : oldParts) {
                            multipartBuilder.addPart(part);
                        }
                    }
                    requestBuilder.post(multipartBuilder.build());
                    request = requestBuilder.build();
                }
            }
        }
        return chain.proceed(request);
    }
}
