/*
 * Shows a web page inside the app in a WebView, adding the signed-in member's id, token and device
 * id when the page is on the API server. onCreate sets up the WebView, fills extraHeaders and then
 * reads the launch arguments, and onStart loads url with those headers. Links the page opens are
 * intercepted so that "mfbook" links go to the app's router and same-host pages load again with
 * the headers. Back steps through the page history first, and can then open targetClass before the
 * screen closes.
 */
package com.dalvotor.books.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.Member;
import com.dalvotor.books.util.UrlRouter;

import java.util.HashMap;
import java.util.Map;

public class H5BrowserActivity extends TitleBaseActivity {

    private String url;
    /**
     * Filled by putAuthHeaders and emptied by parseArguments when the page is not on the API host.
     * The map is sent with the first load and with each same-host link.
     */
    private Map<String, String> extraHeaders = new HashMap<>();
    private Class<?> targetClass;

    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.ptr)
    SmartRefreshLayout ptr;
    @BindView(R.id.h5)
    WebView webBrowser;
    @BindView(R.id.btn_close)
    ImageView btnClose;

    /**
     * NEW_TASK is added only when the caller is not an Activity, because starting an activity from
     * another kind of Context needs it.
     */
    public static void start(Context context, String url){
        Intent intent = new Intent(context, H5BrowserActivity.class);
        intent.putExtra("url", url);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_browser;
    }

    /**
     * Reads "url" and "target" from the launch extras or from saved state. The early returns also
     * skip the "target" lookup, so targetClass is read only when the bundle has no "url" key or
     * when the query parameters were added.
     */
    private void parseArguments(Bundle savedInstanceState){
        // A missing or null url becomes "", which has no host, so isApiHost rejects it and the
        // headers are cleared.
        if(savedInstanceState != null && savedInstanceState.containsKey("url")) {
            url = savedInstanceState.getString("url");
            if(TextUtils.isEmpty(url)) url = "";

            Member member = UserPrefs.getInstance().getMember();
            // Only the app's own server is given the member's token and device id.
            if(member == null || !isApiHost(url)) {
                extraHeaders.clear();
                return;
            }

            String deviceId = UserPrefs.getInstance().getDeviceId();
            String token = UserPrefs.getInstance().getToken();
            // With a member but no device id or token, url is left as given and extraHeaders keeps
            // whatever putAuthHeaders added.
            if(TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(token)) return;

            Uri uri = Uri.parse(url);
            // For example, "/page" becomes "/page?accountId=7&token=…&deviceId=…", and "/page?a=1"
            // becomes "/page?a=1&accountId=7…".
            boolean hasQuery = !TextUtils.isEmpty(uri.getQuery());
            url += (hasQuery ? "&" : "?") + "accountId=" + member.getId() +
                    "&token=" + token + "&deviceId=" + deviceId;
        }

        if(savedInstanceState != null && savedInstanceState.containsKey("target")) {
            targetClass = (Class<?>) savedInstanceState.getSerializable("target");
        }
    }

    @OnClick(R.id.btn_close)
    public void onClick(View view) {
        if(view.getId() == R.id.btn_close){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        initToolbar();
        setTitle("");

        // Both pull-to-refresh and load-more are off, so the reload listener runs only if refresh
        // is turned on later.
        ptr.setEnableLoadmore(false).setEnableRefresh(false)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        webBrowser.reload();
                    }
                });

        configWebSettings();
        setupWebClients();
        // Must run before parseArguments, because parseArguments clears these headers again when
        // the url is not on the API host.
        putAuthHeaders();
        addJsInterface();

        parseArguments(getIntent().getExtras());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on each start, including a return from another activity, so the page loads again
        // from url. On recreation, onRestoreInstanceState runs after this, so the restored url is
        // used from the next start onward.
        webBrowser.loadUrl(url, extraHeaders);
    }

    @Override
    public void onBackPressed() {
        if(webBrowser.canGoBack()){
            webBrowser.goBack();
        } else {
            // Only when the WebView has no history left, targetClass, if set, is opened before the
            // default back handling closes this screen.
            if(targetClass != null){
                Intent intent = new Intent(this, targetClass);
                startActivity(intent);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only url is saved, and it already holds any added query parameters. targetClass is not
        // saved.
        outState.putString("url", url);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        parseArguments(savedInstanceState);
    }

    /**
     * Adds the three headers only when there is a member and both the device id and the token are
     * non-empty. Otherwise the map is left as it was.
     */
    private void putAuthHeaders() {
        Member member = UserPrefs.getInstance().getMember();
        if(member == null) return;

        String deviceId = UserPrefs.getInstance().getDeviceId();
        String token = UserPrefs.getInstance().getToken();
        if(TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(token)) return;

        extraHeaders.put("accountId", member.getId());
        extraHeaders.put("token", token);
        extraHeaders.put("deviceId", deviceId);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configWebSettings() {
        webBrowser.getSettings().setAllowFileAccess(true);
        webBrowser.getSettings().setBuiltInZoomControls(false);
        webBrowser.getSettings().setDisplayZoomControls(false);
        webBrowser.getSettings().setUseWideViewPort(true);
        webBrowser.getSettings().setJavaScriptEnabled(true);
        // Keeps the default user agent and adds a fixed suffix after it.
        webBrowser.getSettings().setUserAgentString(webBrowser.getSettings().
                getUserAgentString() + ",;mofang android;developed by sampledev");
        webBrowser.getSettings().setAppCacheEnabled(true);
        webBrowser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webBrowser.getSettings().setLoadsImagesAutomatically(true);
        webBrowser.getSettings().setDefaultTextEncodingName("utf-8");
        webBrowser.getSettings().setLoadWithOverviewMode(true);
        webBrowser.getSettings().setSupportZoom(false);
        webBrowser.getSettings().setDomStorageEnabled(true);

        webBrowser.getSettings().setAppCacheEnabled(true);
        // The page cache goes into the app's own cache directory.
        webBrowser.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webBrowser.getSettings().setBlockNetworkImage(false);
        webBrowser.getSettings().setBlockNetworkLoads(false);
    }

    @SuppressLint("AddJavascriptInterface")
    private void addJsInterface() {
    }

    private void setupWebClients(){
        webBrowser.setWebViewClient(new WebViewClient(){
            /**
             * 网页加载完成时调用
             */
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                progressBar.setVisibility(View.GONE);
                hideLoading2();
            }

            /**
             * 开始加载网页
             */
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);

                progressBar.setVisibility(View.VISIBLE);
            }

            /**
             * 加载网页出现错误
             */
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                        WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);

                progressBar.setVisibility(View.GONE);
                hideLoading2();
            }

            /**
             * 拦截页面跳转，带上请求头重新加载
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // When offline, a toast is shown and false lets the WebView go on with the load
                // itself.
                if(!NetworkUtils.isConnected()){
                    ToastUtils.showShortSafe(R.string.err_no_usable_network);
                    hideLoading2();
                    return false;
                }

                String target = request.getUrl().toString();
                // Links starting with "mfbook" go to UrlRouter, and returning true stops the
                // WebView from loading them.
                if(target.startsWith("mfbook")){
                    UrlRouter.routeUrl(H5BrowserActivity.this, target);
                    return true;
                }
                // The host is compared with the url field, not the page now shown. A WebView's own
                // navigation would not send the custom headers, so same-host links load again with
                // extraHeaders.
                if(isSameHost(target)){
                    view.loadUrl(target, extraHeaders);
                } else {
                    view.loadUrl(target);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(!NetworkUtils.isConnected()){
                    ToastUtils.showShortSafe(R.string.err_no_usable_network);
                    hideLoading2();
                    return false;
                } else if(url.startsWith("mfbook") ){
                    UrlRouter.routeUrl(H5BrowserActivity.this, url);
                    return true;
                }

                if(isSameHost(url)){
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        webBrowser.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks console messages as handled, so the WebView does not log
                // them.
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The dialog can't be cancelled, so OK is the only way out. It confirms the
                // JsResult, and the page's script stays blocked until then.
                new AlertDialog.Builder(H5BrowserActivity.this)
                        .setTitle(R.string.app_name)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)

                        .create().show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // OK confirms and Cancel cancels, and the page's confirm() gets true or false
                // back. The dialog can't be dismissed without picking one.
                new AlertDialog.Builder(H5BrowserActivity.this)
                        .setTitle(R.string.app_name)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .setCancelable(false)
                        .create().show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // newProgress runs from 0 to 100 and matches the bar's range only if the layout
                // sets the bar's max to 100.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                H5BrowserActivity.this.setTitle(title);
                // The close button shows only when there is history to go back through, so the
                // user can leave at once instead of pressing back for each page.
                btnClose.setVisibility(webBrowser.canGoBack() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void hideLoading2(){
    }

    /**
     * Compares hosts without regard to case. A url with no host, such as "" or a relative path,
     * never counts as the API host.
     */
    private static boolean isApiHost(String target) {
        String host = Uri.parse(target).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(ApiClient.getBaseUrl()).getHost());
    }

    /**
     * Returns false when either url is empty or the current url has no host. A target with no host
     * never matches.
     */
    private boolean isSameHost(String target) {
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(target)) return false;
        String baseHost = Uri.parse(url).getHost();
        String host = Uri.parse(target).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(host);
    }
}
