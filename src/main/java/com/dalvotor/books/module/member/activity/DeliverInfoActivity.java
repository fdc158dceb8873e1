/*
 * Shows the delivery description from the stored system settings as HTML in a WebView, and a login
 * prompt bar while the user is logged out. The HTML is loaded once the base class calls
 * onContentReady. The bar's visibility is re-checked in every onResume. Tapping the bar's button
 * while logged out opens the login screen and closes this one.
 */
package com.dalvotor.books.module.member.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvotor.books.R;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.SysSetting;
import com.dalvotor.books.ui.activity.LoginActivity;
import com.dalvotor.books.ui.activity.TitleBaseActivity;

/**
 * 配送
 */
public class DeliverInfoActivity extends TitleBaseActivity {

    @BindView(R.id.ly_bar)
    LinearLayout bar;

    @BindView(R.id.tv_buy)
    TextView btnBuy;

    @BindView(R.id.h5)
    WebView webView;

    private void loadDeliveryInfo() {
        SysSetting sysSetting = UserPrefs.getInstance().getSetting();
        // If no setting is stored or its description is empty, nothing is loaded and the WebView
        // stays blank.
        if (sysSetting != null && !TextUtils.isEmpty(sysSetting.getPeisong_des())) {
            // With a null base URL, relative links in the HTML have no page to resolve against.
            // The content type and encoding are both given as UTF-8 so the text is decoded
            // correctly.
            webView.loadDataWithBaseURL(null, sysSetting.getPeisong_des(),"text/html; charset=utf-8", "utf-8", null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deliver_info;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        loadDeliveryInfo();
    }

    @OnClick(R.id.tv_buy)
    public void onBuy(View view) {
        // When the user is already logged in, a tap does nothing.
        if (!UserPrefs.getInstance().isLoggedIn()) {
            launchActivity(LoginActivity.class);

            // Finishing here means going back from the login screen does not return to this
            // screen.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getExtras();

        setTitle("配送");
        initToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this in onResume rather than onCreate means the bar follows the current login
        // state each time the screen comes back to the front.
        if (!UserPrefs.getInstance().isLoggedIn()) {
            bar.setVisibility(View.VISIBLE);
            btnBuy.setText("立即登录, 查看我的配送信息");
        } else {
            bar.setVisibility(View.GONE);
        }

    }
}
