/*
 * Launch screen that prepares app state and then forwards to either GuideActivity or MainActivity.
 * onCreate fires requests for provinces and settings that only save their results into UserPrefs.
 * It then either registers the device, when no device id is stored, or logs the stored member in
 * again, and navigation waits only for that one request. navigateTo keeps the splash visible for
 * at least two seconds and hands a pushed NoteMessage from the launch intent to the next screen as
 * a sticky EventBus event.
 */
package com.dalvotor.books.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.orhanobut.logger.Logger;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.InitEnt;
import com.dalvotor.books.api.entity.LoginEnt;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.api.entity.ProvinceListEnt;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.Member;
import com.dalvotor.books.bean.SysSetting;
import com.dalvotor.books.data.NoteMessage;
import com.dalvotor.books.event.MessageHolder;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends BaseActivity {

    /**
     * Launch timestamp taken in onCreate. navigateTo overwrites it with the elapsed time, so
     * navigateTo is expected to run once.
     */
    private long startTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onPreCreate() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Back is ignored so the splash cannot be dismissed before navigation.
     */
    @Override
    public void onBackPressed() {
        // nothing to do here
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarEnabled(false);
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        Class<? extends Activity> target;
        if (!UserPrefs.getInstance().isFirstLaunch()) {
            target = GuideActivity.class;
        } else {
            target = MainActivity.class;
        }
        // 获取省份
        ApiClient.getSecondaryService()
                .loadProvinces()
                .enqueue(new ErrorCallback<ProvinceListEnt>() {
                    // The province and settings requests do not hold up navigation, and on failure
                    // nothing is saved, so any stored values stay as they were.
                    @Override
                    public void onSuccess(ProvinceListEnt result) {
                        UserPrefs.getInstance().saveProvinces(result);
                    }
                });
        // 获取配置
        ApiClient.getSecondaryService()
                .loadSettings()
                .enqueue(new ErrorCallback<MySingleEnt<SysSetting>>() {
                    @Override
                    public void onSuccess(MySingleEnt<SysSetting> result) {
                        UserPrefs.getInstance().saveSetting(result.getData());
                    }
                });
        // On first run the device is registered. Navigation happens once init succeeds or fails.
        if (!UserPrefs.getInstance().hasDeviceId()) {
            // Device details sent for registration: a UUID from App, a fixed version string, the
            // OS release, the screen size from ScreenUtils, and manufacturer-model as the device
            // name.
            String deviceUuid = App.getDeviceUuid();
            String device_version = "0";
            String os_version = Build.VERSION.RELEASE;
            int device_width = ScreenUtils.getScreenWidth();
            int device_height = ScreenUtils.getScreenHeight();
            String device_name = Build.MANUFACTURER + "-" + Build.MODEL;
            // target is assigned in two branches, so it is not effectively final; this copy lets
            // the anonymous callbacks capture it.
            Class<? extends Activity> finalTarget = target;
            ApiClient.getSecondaryService()
                    .initDevice(deviceUuid, device_version, os_version, device_width, device_height, device_name)
                    .enqueue(new ErrorCallback<InitEnt>() {
                        // Navigation continues even when registration fails. No device id is
                        // stored in that case, so the next launch takes this branch again.
                        @Override
                        public void onFailure(Call<InitEnt> call, Throwable t) {
                            super.onFailure(call, t);
                            navigateTo(finalTarget);
                        }

                        @Override
                        public void onSuccess(InitEnt result) {
                            UserPrefs.getInstance().saveDeviceId(result.getDeviceId());
                            navigateTo(finalTarget);
                        }
                    });
        } else {
            // With a device id already stored, a saved member is logged in again by phone; with no
            // saved member, navigation happens at once.
            Member member = UserPrefs.getInstance().getMember();
            if (member != null) {
                Class<? extends Activity> finalTarget = target;
                ApiClient.getSecondaryService()
                        .loginByPhone(member.getPhone(), "")
                        .enqueue(new ErrorCallback<LoginEnt>() {
                            @Override
                            public void onFailure(Call<LoginEnt> call, Throwable t) {
                                super.onFailure(call, t);
                                // A failed re-login resets UserPrefs and still navigates to the
                                // chosen screen.
                                UserPrefs.getInstance().reset();
                                navigateTo(finalTarget);
                            }

                            @Override
                            public void onSuccess(LoginEnt result) {
                                UserPrefs.getInstance().saveMember(result.getMember());
                                // The stored client id is sent only when it is non-empty. Its
                                // result is only logged, and the navigation below does not wait
                                // for it.
                                if (!TextUtils.isEmpty(UserPrefs.getInstance().getClientId())) {
                                    ApiClient.getSecondaryService()
                                            .updateClientId(UserPrefs.getInstance().getClientId())
                                            .enqueue(new ErrorCallback<BaseEnt>() {
                                                @Override
                                                public void onFailure(Call<BaseEnt> call, Throwable t) {
                                                    Logger.d("update client id failure:" + UserPrefs.getInstance().getClientId());
                                                }

                                                @Override
                                                public void onSuccess(BaseEnt baseEnt) {
                                                    Logger.d("update client id success:" + UserPrefs.getInstance().getClientId());
                                                }
                                            });
                                }
                                navigateTo(finalTarget);
                            }
                        });
            } else {
                navigateTo(target);
            }
        }
    }

    // Opens the target screen, keeping the splash visible for at least two seconds
    private void navigateTo(Class<? extends Activity> finalTarget) {
        // startTime now holds the elapsed milliseconds. For example, 500 ms elapsed gives a delay
        // of -1500, so the next screen opens after 1500 ms; 2600 ms elapsed gives 600, so it opens
        // at once.
        startTime = System.currentTimeMillis() - startTime;
        long delay = startTime - 2000;
        if (delay < 0) {
            // Posting on the decor view runs the delayed start on the main thread.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, finalTarget));
                    // A pushed message passed in the intent is kept (sticky) for the main screen,
                    // which takes it when it registers, or at once when it is already running.
                    if (getIntent().hasExtra("notemessage")) {
                        Intent intent = getIntent();
                        NoteMessage noteMessage = (NoteMessage) intent.getSerializableExtra("notemessage");
                        EventBus.getDefault().postSticky(new MessageHolder(noteMessage));
                    }
                    // Finishing removes the splash from the back stack in both branches.
                    finish();
                }
            }, Math.abs(delay));
        } else {
            startActivity(new Intent(this, finalTarget));
            if (getIntent().hasExtra("notemessage")) {
                Intent intent = getIntent();
                NoteMessage noteMessage = (NoteMessage) intent.getSerializableExtra("notemessage");
                EventBus.getDefault().postSticky(new MessageHolder(noteMessage));
            }
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets navigateTo read the notemessage extra of the latest launch
        // rather than the first one.
        setIntent(intent);
    }
}
