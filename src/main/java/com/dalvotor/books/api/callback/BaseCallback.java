/*
 * Turns Retrofit's raw callback into onSuccess or onFailure. A 2xx response whose body reports
 * error 0 goes to onSuccess. Any other error code, or a non-2xx status, is wrapped in an exception
 * and passed to onFailure, which subclasses implement.
 */
package com.dalvotor.books.api.callback;

import android.util.SparseArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.exception.AppException;
import com.dalvotor.books.api.exception.HttpException;

/**
 * 网络请求的回调。这里只是将Callback的onResponse进行了一层拦截判断，根据返回的error来决定回调。
 */

public abstract class BaseCallback<T extends BaseEnt> implements Callback<T> {
    //扩展字段
    private SparseArray<Object> extras = new SparseArray<>();

    public abstract void onSuccess(T result);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T body = response.body();
            // A non-zero error means the server refused the call although HTTP succeeded, so the
            // whole body travels inside AppException.
            if (body.getError() != 0) {
                onFailure(call, new AppException(body));
            } else {
                onSuccess(body);
            }
        } else {
            // http error
            int httpCode = response.code();
            String errorMsg = response.message();
            onFailure(call, new HttpException(errorMsg, httpCode));
        }
    }
}
