/*
 * Shows a centered prompt when no network is available, offering to cancel or open the system
 * Wi-Fi settings. Each time the screen resumes, including on return from settings, it checks
 * connectivity, and once connected it posts NetworkAvailableEvent and closes itself.
 */
package com.dalvotor.books.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.event.NetworkAvailableEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 没有网络可用时提醒
 */

public class NoNetworkActivity extends BaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts, which cannot start an activity
     * into an existing task.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NoNetworkActivity.class);

        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_network;
    }

    /**
     * Centers the window, full width and only as tall as its content, so the screen looks like a
     * dialog.
     */
    @Override
    protected void onPreCreate() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_message)
    TextView mTvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTvTitle.setText(R.string.app_name);
        mTvMessage.setText("没有可用网络\n是否现在进行网络设置?");
    }

    @OnClick(R.id.btn_cancel)
    public void btnCancel() {
        finish();
    }

    /**
     * Opens system Wi-Fi settings; returning from them triggers the connectivity check in
     * onResume.
     */
    @OnClick(R.id.btn_confirm)
    public void btnConfirm() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The event is posted before finish, so subscribers learn the network is back as this
        // screen closes.
        if (NetworkUtils.isConnected()) {
            // 网络可用
            EventBus.getDefault().post(new NetworkAvailableEvent());

            finish();
        }
    }


}
