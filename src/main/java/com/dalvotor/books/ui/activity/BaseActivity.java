/*
 * Base for the app's activities: it inflates the subclass layout, binds views, registers the
 * activity on the EventBus and in ActivityStack, and offers helpers for launching activities, tip
 * toasts and a loading dialog. It also runs the in-app update flow. A VersionState event shows a
 * confirm dialog on the top activity, and confirming either starts TaskService's download or first
 * obtains storage write permission. That permission comes through the runtime request, a rationale
 * dialog shown on resume and the system settings screen. pendingVersion carries the chosen version
 * across those asynchronous steps.
 */
package com.dalvotor.books.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.event.VersionState;
import com.dalvotor.books.app.ActivityStack;
import com.dalvotor.books.app.AppInitializer;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.Version;
import com.dalvotor.books.service.TaskService;
import com.dalvotor.books.ui.dialog.ConfirmDialog;
import com.dalvotor.books.ui.dialog.LoadingDialog;
import com.dalvotor.books.ui.widget.TipToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity容器基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Read in onCreate, so it must be set before then, for example from onPreCreate.
     */
    private boolean statusBarEnabled = false;
    /**
     * Static, so one toast is reused by all activities; it is created with the application's base
     * context rather than an activity.
     */
    protected static TipToast tipToast;

    /**
     * Set when a denial can still be explained, and consumed by the next onResume.
     */
    private boolean pendingPermissionRationale = false;
    private Version pendingVersion;

    protected abstract int getLayoutId();

    protected void replaceFragment(int layoutId, Fragment target) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(layoutId, target);
        transaction.commit();
    }

    protected void onContentReady() {

    }

    protected void onPreCreate() {

    }

    /**
     * Creates the shared toast on first use; below SDK level 14 the existing one is cancelled
     * before it is shown again. Icon and text are set after show, so each call switches the shared
     * toast to this message.
     */
    public void showTipDialog(int resId, String msg) {
        if (tipToast != null) {
            if (android.os.Build.VERSION.SDK_INT < 14) {
                tipToast.cancel();
            }
        } else {
            tipToast = TipToast.create(getApplication().getBaseContext(), msg, 1);
        }
        tipToast.show();
        tipToast.setIcon(resId);
        tipToast.setText(msg);
    }

    public void showErrorTip(String msg) {
        showTipDialog(R.drawable.tips_error, msg);
    }

    public void showSuccessTip(String msg) {
        showTipDialog(R.drawable.tips_success, msg);
    }

    protected void launchActivity(Class<? extends Activity> activityClass) {
        launchActivityWithBundle(activityClass, null);
    }

    protected void launchActivityForResult(Class<? extends Activity> activityClass, int code) {
        launchActivityWithBundleForResult(activityClass, null, code);
    }

    protected void launchActivityWithBundle(Class<? extends Activity> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void launchActivityWithBundleForResult(Class<? extends Activity> activityClass, Bundle bundle, int code) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code of the settings screen opened from onResume; the permission is checked
        // again because returning from settings carries no grant result.
        if (requestCode == 2458) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (pendingVersion != null) {
                    downloadUpdate(pendingVersion);
                }
            } else {
                ToastUtils.showShort("权限不足, 版本升级无法完成");
            }
        }
    }

    public void launchIfLoggedIn(Class<? extends Activity> activityClass) {
        launchIfLoggedInWithBundle(activityClass, null);
    }

    /**
     * When UserPrefs reports no login, LoginActivity opens instead and the bundle is not
     * forwarded.
     */
    public void launchIfLoggedInWithBundle(Class<? extends Activity> activityClass, Bundle bundle) {
        if (!UserPrefs.getInstance().isLoggedIn()) {
            launchActivity(LoginActivity.class);
        } else {
            launchActivityWithBundle(activityClass, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onPreCreate runs before super.onCreate, so subclasses can adjust setup such as
        // statusBarEnabled first.
        onPreCreate();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        ActivityStack.getInstance().add(this);

        if (statusBarEnabled) {
            a.a_2.b(this, Color.WHITE);
        }

        // Binding needs the content view set above. The EventBus registration is matched by the
        // unregister in onDestroy, and onVersion is its subscriber.
        ButterKnife.bind(this);
        EventBus.getDefault().register(BaseActivity.this);
        AppInitializer.init(getApplication());
        // Posting to the decor view defers onContentReady until after onCreate returns and the
        // view is attached.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                onContentReady();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(BaseActivity.this);
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the latest one.
        setIntent(intent);
    }

    public void setStatusBarEnabled(boolean enabled) {
        statusBarEnabled = enabled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] result) {
        super.onRequestPermissionsResult(requestCode, permissions, result);
        // An interrupted request delivers empty arrays: nothing was answered.
        if (requestCode == 2457 && result.length > 0) {
            // The request made in onVersion's confirm handler asks for a single permission, so
            // only the first entry is read.
            if (result[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingVersion != null) {
                    downloadUpdate(pendingVersion);
                }
            } else if (result[0] == PackageManager.PERMISSION_DENIED) {
                // A true value after a denial means the user can still be asked, so an explanation
                // is scheduled; otherwise nothing more is shown.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                if (showRationale) {
                    pendingPermissionRationale = true;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingPermissionRationale) {
            // Shown once the activity is back in the foreground. Confirming opens this app's
            // details page in system settings, and the return is handled in onActivityResult.
            ConfirmDialog.showWithButtons(getSupportFragmentManager(), "", "墨香书城需要读写\"存储空间\"权限来完成升级功能,\n以获得最佳的体验", "", "", false, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel() {
                    ToastUtils.showShort("权限不足, 版本升级无法完成");
                }

                @Override
                public void onConfirm() {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 2458);
                }
            });
            // Cleared right after showing, so the dialog appears once per denial.
            pendingPermissionRationale = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersion(VersionState evt) {
        final Version version = evt.getVersion();
        // A version number that doesn't parse stays 0 and is never treated as newer than the
        // installed app.
        int ver = 0;
        try {
            ver = Integer.parseInt(version.getVersionNo());
        } catch (NumberFormatException ignored) {
        }

        if (ver > com.blankj.utilcode.util.AppUtils.getAppVersionCode(getPackageName())) {
            // Every registered activity receives the event, but only the top one, other than
            // splash and login, shows the dialog, so it appears once. The argument before the
            // listener passes whether the server marks the update as forced.
            if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() == this && !(this instanceof SplashActivity) && !(this instanceof LoginActivity)) {
                ConfirmDialog.showWithButtons(getSupportFragmentManager(), "", version.getVersionInfo(), "", "", version.getVersionForce() != 0, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            downloadUpdate(version);
                        } else {
                            // Kept so the download can resume after the permission result or the
                            // return from settings.
                            pendingVersion = version;
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2457);
                        }
                    }
                });
            }
        } else {
            // With no newer version, the up-to-date toast appears only when the check was started
            // with showHint true.
            if (evt.getEnabled()) {
                ToastUtils.showShort("目前是最新版本");
            }
        }
    }

    private void downloadUpdate(Version version) {
        TaskService.startDownload(version);
        ToastUtils.showShort("已进入后台进行升级...");
    }

    private LoadingDialog progressDialog;

    protected void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The dialog is discarded after dismissal, so the next showLoading builds a new one.
     */
    protected void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
