/*
 * Gives requests a default failure handling that maps each kind of error to a reaction: the login
 * screen, a toast, the no-network screen, or a banner hook. Subclasses still supply onSuccess and
 * may override onBannerError.
 */
package com.dalvotor.books.api.callback;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.exception.AppException;
import com.dalvotor.books.api.exception.HttpException;
import com.dalvotor.books.app.App;
import com.dalvotor.books.ui.activity.LoginActivity;
import com.dalvotor.books.ui.activity.NoNetworkActivity;
import com.dalvotor.books.util.CacheNetworkUtils;

import retrofit2.Call;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * 错误回调
 */

public abstract class ErrorCallback<T extends BaseEnt> extends BaseCallback<T> {
    /**
     * 重定向到登陆界面
     */
    private void redirectToLogin() {
        LoginActivity.start(App.getInstance());
    }

    /**
     * 横幅加载错误
     */
    protected void onBannerError() {
    }

    /**
     * 处理横幅错误的展示
     * @param path
     * @param errorCode
     * @return
     */
    private boolean handleBanner(String path, int errorCode) {
        // Only the path "banner" with error code 1 matches; returning true tells onFailure to skip
        // its toast.
        if (TextUtils.equals(path, "banner")
                && (errorCode == 1)) {
            onBannerError();
            return true;
        }
        return false;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {//请求失败回调
        if (t instanceof AppException) {
            AppException e = (AppException) t;
            // Code 99 means the user is not logged in; the login screen is started from the
            // application context.
            if (e.getErrorCode() == 99) {//用户未登陆
                redirectToLogin();
            } else {
                HttpUrl httpUrl = call.request().url();
                String path = "";
                // Path extraction runs only for the host of the default base URL; for any other
                // host the toast is shown directly.
                if (TextUtils.equals(httpUrl.host(), "api.reader.example")) {
                    // 拼 Request Path
                    List<String> paths = httpUrl.pathSegments();
                    if (paths.size() > 2) {
                        // Drops the first two segments and the last one. For segments [v1, api,
                        // banner, list], subList(2, 3) gives [banner], so path becomes "banner";
                        // with exactly three segments the sublist is empty and path stays empty.
                        List<String> finalPaths = paths.subList(2, paths.size() - 1);
                        StringBuilder sb = new StringBuilder();
                        for (String item : finalPaths) {
                            sb.append(item).append("/");
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        path = sb.toString();
                    }
                    if (handleBanner(path, e.getErrorCode())) {
                        return;
                    }
                }
                ToastUtils.showShortSafe(e.getLocalizedMessage());
            }
        } else if (t instanceof HttpException) {
            HttpException e = (HttpException) t;
            ToastUtils.showLongSafe("网络错误: " + e.getLocalizedMessage() + " [" + e.getCode() + "]");
        } else if (t instanceof ConnectException) {
            // A refused connection while the device reports a network is blamed on the server;
            // otherwise the missing network is reported.
            if (CacheNetworkUtils.isNetworkAvailable()) {
                ToastUtils.showLongSafe("服务器异常.请稍后再试");
            } else {
                ToastUtils.showLongSafe(R.string.err_no_usable_network);
            }
        } else if (t instanceof SocketTimeoutException) {
            ToastUtils.showLongSafe(R.string.err_net_connect_timeout);
        } else if (t instanceof UnknownHostException) {
            // An unresolvable host opens the no-network screen instead of showing a toast.
            NoNetworkActivity.start(App.getInstance());
        } else {
            ToastUtils.showLongSafe("未知错误: " + t.getLocalizedMessage());
        }
    }
}
