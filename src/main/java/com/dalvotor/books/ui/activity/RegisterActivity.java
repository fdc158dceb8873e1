/*
 * Registration screen: the user enters a username, requests a check code, ticks the agreement
 * toggle and submits, and the username and code go to the secondary API service. A code request
 * disables the send button and starts SendCodeTimer, which counts down on the button for 60
 * seconds before enabling it again. A successful registration stores the returned member and token
 * in UserPrefs, posts a LoginEvent on the default EventBus and closes the screen. The agreement
 * link opens the register URL from the SysSetting stored in UserPrefs.
 */
package com.dalvotor.books.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.CountDownTimer;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.LoginEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.SysSetting;
import com.dalvotor.books.event.LoginEvent;
import com.dalvotor.books.util.InputValidator;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onPreCreate() {
        // requestWindowFeature only works before any content is set on the window, so the
        // title-less, full-screen setup belongs in this pre-create hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onContentReady() {

    }

    /**
     * The agreement text acts as a checkbox: each tap toggles its selected state, and
     * onBtnRegister checks only that state for consent.
     */
    @OnClick(R.id.tv_chkxieyi)
    public void onBtnChkXieyi(View view) {
        tvCheckXieyi.setSelected(!tvCheckXieyi.isSelected());
    }

    @OnClick(R.id.btn_login)
    public void onBtnLogin() {
        this.finish();
    }

    @OnClick(R.id.btn_register)
    public void onBtnRegister() {
        // The checks run in a fixed order: username present, username format via InputValidator,
        // code present, agreement selected. The first check that fails shows a toast and stops
        // before any request is made.
        String username = etUserName.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort(R.string.err_username_empty);
            return;
        }
        if (!InputValidator.isValidUsername(username)) {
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
        // The password arguments are sent as empty strings; only the username and code come from
        // the form.
        register(username, code, "", "");
    }

    @OnClick(R.id.tv_xieyi)
    public void onBtnXieyi(View view) {
        // When no setting is stored yet, for example before SplashActivity's settings request has
        // succeeded, the tap does nothing.
        SysSetting setting = UserPrefs.getInstance().getSetting();
        if (setting != null) {
            H5BrowserActivity.start(view.getContext(), setting.getRegister_url());
        }
    }

    @OnClick(R.id.btn_sendcode)
    public void onSendCode(View view) {
        String username = etUserName.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort(R.string.err_username_empty);
            return;
        }
        if (!InputValidator.isValidUsername(username)) {
            ToastUtils.showShort(R.string.err_username_unvalid);
            return;
        }
        // The button is disabled before the request, and the countdown starts right after
        // enqueueing without waiting for the reply. On failure the button is re-enabled, but the
        // next timer tick disables it again until the 60-second run ends.
        btnSendCode.setClickable(false);
        ApiClient.getSecondaryService()
                .sendCheckCode(username)
                .enqueue(new ErrorCallback<BaseEnt>() {
                    @Override
                    public void onFailure(Call<BaseEnt> call, Throwable t) {
                        super.onFailure(call, t);
                        btnSendCode.setClickable(true);
                    }

                    @Override
                    public void onSuccess(BaseEnt result) {

                    }
                });
        // 60 000 ms in 1 000 ms steps: the button text counts down the whole seconds left, then
        // onFinish restores the text and makes the button clickable.
        new SendCodeTimer(60 * 1000, 1000).start();
    }

    /**
     * The loading indicator stays up for the whole request, and both callbacks hide it. On success
     * the member and token are saved before LoginEvent is posted, so listeners reacting to the
     * event can read them from UserPrefs.
     */
    private void register(String username, String code, String password, String password2) {
        showLoading();
        ApiClient.getSecondaryService()
                .registerAccount(username, code, password, password2)
                .enqueue(new ErrorCallback<LoginEnt>() {
                    @Override
                    public void onFailure(Call<LoginEnt> call, Throwable t) {
                        super.onFailure(call, t);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(LoginEnt result) {
                        UserPrefs.getInstance()
                                .saveMember(result.getMember())
                                .saveToken(result.getToken());
                        hideLoading();
                        EventBus.getDefault().post(new LoginEvent());
                        RegisterActivity.this.finish();
                    }
                });
    }

    // Countdown shown on the send-code button until a new code may be requested
    private class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnSendCode.setClickable(false);
            // Integer division truncates, so 59 400 ms left shows as 59.
            btnSendCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btnSendCode.setText("重新获取验证码");
            btnSendCode.setClickable(true);
        }
    }
}
