/*
 * Application subclass that sets up process-wide services at startup and exposes them through a
 * static instance. onCreate stores the instance, sets up the logger, registers cloud push, opens
 * the greenDAO database and registers the WeChat API in every process. It then reads its own
 * process name from /proc and returns early unless that name matches the package name or could not
 * be read. As a result, crash reporting, the event bus, the gallery and the utility setup run only
 * in the main process. Static helpers open the image picker with preset crop options and derive a
 * device UUID from build properties.
 */
package com.dalvotor.books.app;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.gen.BooksEventBusIndex;
import com.dalvotor.books.gen.dao.DaoMaster;
import com.dalvotor.books.gen.dao.DaoSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import retrofit2.Call;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

public class App extends Application {

    /**
     * Set in onCreate and null before that, so getInstance callers such as UserPrefs only work
     * once the platform has created the Application.
     */
    private static App instance;
    /**
     * Built in order by initDatabase: the helper opens the writable database, DaoMaster wraps it,
     * and the session returned by getDaoSession comes from DaoMaster.
     */
    private DaoMaster.DevOpenHelper helper;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * Created by initWeChat during onCreate in every process and returned by getWxApi; it is null
     * before then.
     */
    private IWXAPI wxApi;

    static {
        // Runs once when the class loads, before onCreate, so every SmartRefreshLayout created
        // later gets these default header and footer factories unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater() {
            @Override
            public com.scwang.smartrefresh.layout.api.RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // -1 is the ARGB int 0xFFFFFFFF, which is opaque white; it is passed with black as
                // the layout's primary colours.
                layout.setPrimaryColors(-1, Color.BLACK);
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreater(new com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater() {
            @Override
            public com.scwang.smartrefresh.layout.api.RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline and trims it. String.trim removes characters up
     * to U+0020, including the NUL bytes that end the cmdline, so "com.app" followed by NULs
     * becomes "com.app". onCreate treats a null result as the main process.
     */
    private String readProcessName(int pid) {

        String procName = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            procName = line;
        } catch (Throwable e) {
            // Any failure, such as a missing /proc entry, is only printed and leaves procName
            // null.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return procName;
    }

    /**
     * Opens GalleryFinal's single-image picker; the result comes back to listener together with
     * requestCode.
     */
    public static void openGallery(final int requestCode, FunctionConfig configuration, GalleryFinal.OnHanlderResultCallback listener) {
        GalleryFinal.openGallerySingle(requestCode, configuration, listener);
    }


    /**
     * Preset for a 400x400 crop with the camera off. It differs from openGalleryCrop only in
     * forcing the crop step rather than fixing a square crop frame.
     */
    public static void openGalleryDefault(final int requestCode, GalleryFinal.OnHanlderResultCallback listener) {
        FunctionConfig configuration = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableCrop(true)
                .setEnablePreview(true)
                .setEnableEdit(true)
                .setEnableRotate(true)
                .setCropWidth(400)
                .setCropHeight(400)
                .setForceCrop(true)
                .build();
        openGallery(requestCode, configuration, listener);
    }

    /**
     * Initialises the push SDK and registers the device asynchronously. On success, the device id
     * is stored as the client id in UserPrefs and, for a logged-in user, sent to the server.
     * Registration and update failures are only logged. onCreate calls this before the
     * process-name check, so it runs in every process of the app.
     */
    private void initCloudPush(Context context) {
        Logger.d("init cloudchannel start");
        PushServiceFactory.init(context);
        final CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        cloudPushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.d("init cloudchannel success");
                Logger.d("init CloudPushService success, device id: " + cloudPushService.getDeviceId()+ ", Appkey: "+ AmsGlobalHolder.getAppMetaData("com.alibaba.app.appkey"));
                // Saved even when logged out, and resetKeepingIds keeps client_id, so the id
                // outlives a reset.
                UserPrefs.getInstance().saveClientId(cloudPushService.getDeviceId());
                // isLoggedIn reads user.data through App.getInstance, which onCreate set before
                // registering this callback.
                if (UserPrefs.getInstance().isLoggedIn()) {
                    ApiClient.getSecondaryService().updateClientId(cloudPushService.getDeviceId()).enqueue(new ErrorCallback<BaseEnt>() {
                        @Override
                        public void onFailure(Call<BaseEnt> apiCall, Throwable t) {
                            Logger.d("update client id failure:");
                        }

                        @Override
                        public void onSuccess(BaseEnt ent) {
                            Logger.d("update client id success:");
                        }
                    });
                }
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.d("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    public static void openGalleryCrop(final int requestCode, GalleryFinal.OnHanlderResultCallback listener) {
        FunctionConfig configuration = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableCrop(true)
                .setEnablePreview(true)
                .setEnableEdit(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setCropWidth(400)
                .setCropHeight(400)
                .build();
        openGallery(requestCode, configuration, listener);
    }

    /**
     * Builds a UUID without any permission. The prefix 35 plus each of the 13 Build fields' length
     * mod 10 gives a 15-digit string; its hashCode forms the high 64 bits and the serial's
     * hashCode forms the low bits. For example, if BOARD has 7 characters and BRAND has 6, the
     * string starts 3576. Each int hashCode is sign-extended to long, so the upper 32 bits of each
     * half are all copies of its sign bit.
     */
    public static String getDeviceUuid() {
        String serial;
        String deviceUuid = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10)
                + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10);
        try {
            // Reads SERIAL by reflection. Any failure, such as a missing field or a null value,
            // falls back to the fixed text serial, and the UUID is then built in the final return.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(deviceUuid.hashCode(), (long) serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        return new UUID(deviceUuid.hashCode(), (long) serial.hashCode()).toString();
    }

    /**
     * Creates the WeChat API handle and registers the same app id it was created with, so later
     * calls made through getWxApi use that registration.
     */
    private void initWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Sets up GalleryFinal globally. The theme uses the app's primary colour for the title bar and
     * the selection check. The default function config turns the camera on with a 300x300 square
     * crop, and images load through GlideImageLoader.
     */
    private void initGallery() {
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setTitleBarTextColor(Color.WHITE)
                .setTitleBarIconColor(Color.WHITE)
                .setCheckSelectedColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .build();

        FunctionConfig configuration = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setCropWidth(300)
                .setCropHeight(300)
                .setEnablePreview(true)
                .build();

        GalleryFinal.init(new CoreConfig.Builder(getApplicationContext(), new GlideImageLoader(), theme)
                .setFunctionConfig(configuration)
                .build());
    }

    /**
     * The Bugly strategy uploads from this process and labels reports with a Unicode-escaped
     * channel name; false turns the SDK's debug mode off.
     */
    private void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setUploadProcess(true);
        strategy.setAppChannel("\u7f3a\u7701\u7248");
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private void initEventBus() {
        // The default bus can be installed once per process; an App created again in the same
        // process (as the test host does for every test) keeps the one already installed.
        try {
        // throwSubscriberException makes subscriber exceptions propagate instead of only being
        // logged. logNoSubscriberMessages(false) silences logs for events with no subscriber. The
        // generated BooksEventBusIndex lets the bus find subscriber methods without reflection.
        EventBus.builder()
                .throwSubscriberException(true)
                .logNoSubscriberMessages(false)
                .addIndex(new BooksEventBusIndex())
                .installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
        }
    }

    /**
     * Opens data.db through greenDAO's DevOpenHelper. getWritableDatabase creates the file on
     * first use and runs here on the main thread. When the schema version changes, DevOpenHelper
     * drops and recreates all tables.
     */
    private void initDatabase() {
        helper = new DaoMaster.DevOpenHelper(this, "data.db", null);
        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because UserPrefs and the push callback reach files and context through
        // getInstance.
        instance = this;
        // LogLevel.NONE suppresses all Logger output, so the Logger.d calls in this class print
        // nothing.
        Logger.init("books")
                .methodCount(3)
                .logLevel(LogLevel.NONE)
                .methodOffset(2);
        initCloudPush(this);
        initDatabase();
        initWeChat();

        String pkgName = getApplicationContext().getPackageName();
        // The main process carries the package name; other processes of the app have differing
        // names, and a null name is handled as the main process.
        String processName = readProcessName(android.os.Process.myPid());
        // Only the main process continues with the remaining setup
        if (processName != null && !processName.equals(pkgName))
            return;
        CrashHandler.init(2000L);
        initCrashReport();
        initEventBus();
        initGallery();
        Utils.init(getApplicationContext());
        // An empty VmPolicy enables no checks, so VM-level violations such as file URI exposure
        // are not enforced.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }
}
