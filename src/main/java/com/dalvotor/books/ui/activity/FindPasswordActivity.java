/*
 * Password-reset screen: the user asks for a check code for a username, then submits that code
 * with a new password typed twice. onSendCode validates the username, disables the send button,
 * enqueues sendCheckCode and starts a 60-second SendCodeTimer that relabels the button each second
 * and re-enables it when it ends. onBtnRegister checks the fields in a fixed order and passes them
 * to resetPassword, which shows a loading state and closes the screen on success. The view fields
 * and both click handlers are wired by FindPasswordActivity_ViewBinding.
 */
package com.dalvotor.books.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.CountDownTimer;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.util.InputValidator;

import retrofit2.Call;

public class FindPasswordActivity extends TitleBaseActivity {

    /**
     * A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, because Android refuses to
     * start an activity from such a context outside a new task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_sendcode)
    Button btnSendCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findpassword;
    }

    @Override
    protected void onPreCreate() {

    }

    /**
     * Loading is shown before the request is enqueued and hidden on both the success and the
     * failure path, so it never stays up after the call returns. On failure, ErrorCallback's own
     * handling runs first.
     */
    private void resetPassword(String username, String code, String pass){
        showLoading();
        ApiClient.getSecondaryService().resetPassword(username, code, pass).enqueue(new ErrorCallback<BaseEnt>(){

            @Override
            public void onSuccess(BaseEnt result) {
                hideLoading();
                ToastUtils.showShort("密码修改成功,请用新密码登录!");
                FindPasswordActivity.this.finish();
            }

            @Override
            public void onFailure(Call<BaseEnt> apiCall, Throwable e) {
                super.onFailure(apiCall, e);
                hideLoading();
            }
        });
    }

    /**
     * Checks run in this order: username empty, username format, code empty, password empty,
     * passwords differ. The first failure shows one toast and returns, so nothing is sent. An
     * empty confirmation is caught by the mismatch check, because the password is already known to
     * be non-empty there.
     */
    @OnClick(R.id.btn_register)
    public void onBtnRegister() {
        String username = etUserName.getText().toString();
        if(TextUtils.isEmpty(username)){
            ToastUtils.showShort(R.string.err_username_empty);
            return;
        } else if(!InputValidator.isValidUsername(username)){
            ToastUtils.showShort(R.string.err_username_unvalid);
            return;
        }

        String code = etCode.getText().toString();
        if(TextUtils.isEmpty(code)){
            ToastUtils.showShort(R.string.err_checkcode_empty);
            return;
        }

        String pass = etPassword.getText().toString();
        String confirm = etPassword2.getText().toString();

        if(TextUtils.isEmpty(pass)){
            ToastUtils.showShort(R.string.err_password_emtpy);
            return;
        } else if(!pass.equals(confirm)){
            ToastUtils.showShort(R.string.err_password_notconfirm);
            return;
        }

        resetPassword(username, code, pass);
    }

    /**
     * Shows the remaining whole seconds on the send button; for example, 45500 ms left becomes
     * 45500 / 1000 = 45 and reads "45秒". At the end the label resets and the button becomes
     * clickable again.
     */
    private class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnSendCode.setClickable(false);
            btnSendCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            btnSendCode.setText("重新获取验证码");
            btnSendCode.setClickable(true);
        }
    }

    @OnClick(R.id.btn_sendcode)
    public void onSendCode(View view) {
        String username = etUserName.getText().toString();
        if(TextUtils.isEmpty(username)){
            ToastUtils.showShort(R.string.err_username_empty);
            return;
        } else if(!InputValidator.isValidUsername(username)){
            ToastUtils.showShort(R.string.err_username_unvalid);
            return;
        }

        // Disabled before the request so a second tap cannot send another code while this one is
        // pending.
        btnSendCode.setClickable(false);

        ApiClient.getSecondaryService().sendCheckCode(username).enqueue(new ErrorCallback<BaseEnt>(){
            @Override
            public void onSuccess(BaseEnt result) {

            }

            @Override
            public void onFailure(Call<BaseEnt> apiCall, Throwable throwable) {
                super.onFailure(apiCall, throwable);
                btnSendCode.setClickable(true);
            }
        });

        // The timer starts right after the request is enqueued, whatever the result turns out to
        // be: 60000 ms in total, ticking every 1000 ms.
        FindPasswordActivity.SendCodeTimer timer = new FindPasswordActivity.SendCodeTimer(60000, 1000);
        timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        initToolbar();
        setTitle("忘记密码");
    }

    @Override
    protected void onContentReady() {

    }
}
