package com.dalvotor.books.membership;

import static com.dalvotor.books.TestSteps.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvotor.books.TestLogin;
import com.dalvotor.books.TestSteps;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.stub.server.ApiServer;
import com.dalvotor.books.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the membership tests: the stand-in server, a logged-in member, clicks, sheets, toasts. */
final class MembershipTestSupport {
    /**
     * This counts the phones handed out. With four zero-padded digits, login 7 uses 13700000007;
     * from 10000 on, the number grows longer.
     */
    private static int phones = 0;

    private MembershipTestSupport() {
    }

    static ApiServer server() throws Exception {
        return ApiServer.shared();
    }

    /** Waits for a request to reach the server ("METHOD path") and for its answer to reach the screen. */
    static void waitForRequest(final String request) throws Exception {
        // This first waits until the server has logged the request. Checking the running calls
        // before that could pass while the call had not yet started.
        waitUntil(() -> server().requests().contains(request));
        // This reads ApiClient's private static "httpClient" (hence get(null)). Renaming the field
        // breaks every wait.
        Field client = ApiClient.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        // No running call means the answer's callback has been handed to the main thread. Idling
        // the main looper then runs it.
        waitUntil(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new phone logged in as the login screen does, with the settings Splash caches; the server's request log is emptied. */
    static void login() throws Exception {
        TestLogin.login("1370000" + String.format("%04d", phones++));
        // The request log is cleared last, so that the login and settings requests can't satisfy a
        // later wait; the wait matches by contains().
        UserPrefs.getInstance().saveSetting(ApiClient.getSecondaryService().loadSettings().execute().body().getData());
        server().requests().clear();
    }

    /** Clicks a view and runs what the click posted (ButterKnife ignores a click until the one before re-enabled it). */
    static void click(View view) {
        TestSteps.tap(view);
    }

    /** Presses the button at index of the open action sheet. */
    static void choose(int index) {
        // Idling first lets the sheet open; idling after runs what the pressed item posted.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the screens' tip toast (an icon above a text). */
    static String tip() {
        // The text is child 1 of the toast's custom view. A change to the tip layout's child order
        // breaks this.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString();
    }

    /** The intent WeChat starts WXPayEntryActivity with to report a payment's result (built with the SDK's own channel). */
    static Intent wechatPayAnswer(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.content = "weixin://sendresp";
        // Older started intents are cleared, so the one read back is the intent the SDK's send
        // started.
        shadowOf(app).clearNextStartedActivities();
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }

    /** What the server answers now to a GET (the app's own client keeps GET answers for 6 seconds). */
    static <T> T fresh(String path, Class<T> type) throws Exception {
        // A separate client with no cache asks the server directly, past the app's cache. The
        // token goes in the query.
        Request request = new Request.Builder().url(server().url() + path + "?token=" + UserPrefs.getInstance().getToken()).build();
        // try-with-resources closes the response body once it has been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return ApiClient.getGson().fromJson(response.body().string(), type);
        }
    }

    /** The phone has the WeChat app (no payment completes through it here). */
    static void installWeChat() {
        // Registering the package makes the package manager's lookups for WeChat succeed. Without
        // it, the app reports that WeChat is not installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }
}
