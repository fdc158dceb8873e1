/*
 * Links an account passed in as a WxLogin extra to a username confirmed by a verification code.
 * start builds the intent, and onCreate reads the extra into loginInfo or finishes. onSendCode
 * validates the username, requests a code and starts a 60-second countdown on the send button.
 * onBtnRegister checks the username, the code and the agreement toggle before bindAccount sends
 * the openid, username and code. On success the returned member and token are saved. A new account
 * then moves on to WxPasswordActivity, while an existing one posts LoginSuccessEvent.
 */
package com.dalvotor.books.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.LoginEnt;
import com.dalvotor.books.api.entity.WxLogin;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.event.LoginSuccessEvent;
import com.dalvotor.books.util.InputValidator;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class WxBindActivity extends TitleBaseActivity {
    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_chkxieyi)
    TextView tvCheckXieyi;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_sendcode)
    Button btnSendCode;

    private WxLogin loginInfo;

    public static void start(Context context, WxLogin wxlogin) {
        Intent intent = new Intent(context, WxBindActivity.class);
        intent.putExtra("wxlogin", wxlogin);
        // A non-Activity context such as the application context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onPreCreate() {
        // requestWindowFeature only takes effect if it is called before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wxlogin;
    }

    @Override
    protected void onContentReady() {
    }

    @OnClick(R.id.btn_sendcode)
    public void onSendCode(View view) {
        String username = etUserName.getText().toString();

        // An empty username and a badly formed one get different toasts, and nothing is sent in
        // either case.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort(R.string.err_username_empty);
        } else if (!InputValidator.isValidUsername(username)) {
            ToastUtils.showShort(R.string.err_username_unvalid);
        } else {
            // The button becomes unclickable at once so repeated taps don't queue several
            // requests. A failed request makes it clickable again, and the countdown's onFinish
            // also restores it.
            btnSendCode.setClickable(false);
            ApiClient.getSecondaryService().sendCheckCode(username)
                    .enqueue(new ErrorCallback<BaseEnt>() {
                        @Override
                        public void onFailure(Call<BaseEnt> call, Throwable t) {
                            super.onFailure(call, t);
                            btnSendCode.setClickable(true);
                        }

                        @Override
                        public void onSuccess(BaseEnt m) {

                        }
                    });
            // 60,000 ms in 1,000 ms steps gives about sixty ticks. The countdown starts as soon as
            // the request is queued, not when its reply arrives.
            SendCodeTimer timer = new SendCodeTimer(60 * 1000, 1000);
            timer.start();
        }
    }

    @OnClick(R.id.btn_register)
    public void onBtnRegister() {
        String username = etUserName.getText().toString();
        // Checks run in the order username, code, agreement. The first failure shows its toast and
        // returns, so each tap shows at most one message.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort(R.string.err_username_empty);
            return;
        } else if (!InputValidator.isValidUsername(username)) {
            ToastUtils.showShort(R.string.err_username_unvalid);
            return;
        }
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(R.string.err_checkcode_empty);
            return;
        }
        if (!tvCheckXieyi.isSelected()) {
            ToastUtils.showShort("必须同意注册协议!");
            return;
        }
        bindAccount(username, code);
    }

    @OnClick(R.id.btn_login)
    public void onBtnLogin() {
        finish();
    }

    @OnClick(R.id.tv_xieyi)
    public void onBtnXieyi(View v) {
        H5BrowserActivity.start(v.getContext(), "http://www.baidu.com");
    }

    @OnClick(R.id.tv_chkxieyi)
    public void onBtnChkXieyi(View v) {
        // The view's selected state is the agreement flag that onBtnRegister reads. Each tap flips
        // it.
        tvCheckXieyi.setSelected(!tvCheckXieyi.isSelected());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without the extras or the wxlogin key the screen shows an error toast and finishes,
        // leaving loginInfo null. finish does not return, so the title and toolbar are still set
        // up below.
        if (bundle != null && bundle.containsKey("wxlogin")) {
            loginInfo = (WxLogin) bundle.getSerializable("wxlogin");
        } else {
            ToastUtils.showShort("调用错误!");
            finish();
        }

        setTitle("绑定帐号");
        initToolbar();
    }

    /**
     * 绑定帐号
     */
    private void bindAccount(String phone, String code) {
        // The loading indicator is hidden in both the failure and success callbacks.
        showLoading();

        // The openid comes from the account inside the loginInfo read in onCreate.
        ApiClient.getSecondaryService().bindWechatPhone(loginInfo.getWxaccount().getOpenid(), phone, code)
                .enqueue(new ErrorCallback<LoginEnt>() {
                    @Override
                    public void onFailure(Call<LoginEnt> call, Throwable t) {
                        super.onFailure(call, t);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(LoginEnt resEnt) {
                        // Member and token are saved before branching, so both the new-account and
                        // existing-account paths leave them stored.
                        UserPrefs.getInstance().saveMember(resEnt.getMember()).saveToken(resEnt.getToken());
                        hideLoading();

                        // A new account goes on to WxPasswordActivity with the same loginInfo.
                        // That screen posts the same LoginSuccessEvent once its password is set.
                        if (resEnt.isNewAccount()) {
                            //设置密码
                            WxPasswordActivity.start(WxBindActivity.this, loginInfo);
                            finish();
                        } else {
                            EventBus.getDefault().post(new LoginSuccessEvent());
                        }

                        finish();
                    }
                });
    }

    // Countdown shown on the send-code button while waiting to resend
    private class SendCodeTimer extends cn.finalteam.toolsfinal.CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set again on every tick so the button stays disabled for the whole countdown.
            btnSendCode.setClickable(false);
            // Integer division drops the fraction, so 4,999 ms left shows as 4 seconds.
            btnSendCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability once the full 60 seconds have run out.
            btnSendCode.setText("重新获取验证码");
            btnSendCode.setClickable(true);
        }
    }
}
