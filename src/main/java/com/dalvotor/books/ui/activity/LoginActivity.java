/*
 * Runs a login screen where the user enters a username, requests an SMS code and logs in with it,
 * or signs in through WeChat. onSendCode and onBtnLogin validate the input before calling the
 * secondary API service. A successful login saves the member and token in UserPrefs and posts
 * UserLoginChangeEvent, and the activity's @Subscribe handler for that event finishes it. WeChat
 * results arrive as a WxLoginHolder event: a bound account is logged in directly, and an unbound
 * one goes to WxBindActivity.
 */
package com.dalvotor.books.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.LoginEnt;
import com.dalvotor.books.api.entity.WxLogin;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.event.UserLoginChangeEvent;
import com.dalvotor.books.event.WxLoginHolder;
import com.dalvotor.books.util.InputValidator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUserName;
    /**
     * Holds the SMS code, which onBtnLogin reads and passes to login as its second argument.
     */
    @BindView(R.id.et_code)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_sendcode)
    Button btnSendCode;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onPreCreate() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onContentReady() {

    }

    @OnClick(R.id.btn_login)
    public void onBtnLogin() {
        // Checks run in order and stop at the first failure, each with its own toast: an empty
        // username, then a username that InputValidator rejects, then an empty code.
        String userName = etUserName.getText().toString();

        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort(R.string.err_username_empty);
            return;
        }

        if (!InputValidator.isValidUserName(userName)) {
            ToastUtils.showShort(R.string.err_username_unvalid);
            return;
        }

        String smscode = etPassword.getText().toString();
        if(TextUtils.isEmpty(smscode)) {
            ToastUtils.showShort(R.string.err_smscode_emtpy);
            return;
        }


        login(userName, smscode);
    }

    @OnClick(R.id.tv_password)
    public void onFindPassword() {
        FindPasswordActivity.start(this);
    }

    @OnClick(R.id.tv_finish)
    public void onFinishClick() {
        finish();
    }

    @OnClick(R.id.btn_sendcode)
    public void onSendCode(View view) {
        String userName = etUserName.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort(R.string.err_username_empty);
            return;
        }

        if (!InputValidator.isValidUserName(userName)) {
            ToastUtils.showShort(R.string.err_username_unvalid);
            return;
        }

        // Disabled at once so that repeated taps send no extra requests; onFailure and the timer's
        // onFinish turn it back on, while each timer tick turns it off again.
        btnSendCode.setClickable(false);

        ApiClient.getSecondaryService().sendCheckCode(userName)
            .enqueue(new ErrorCallback<BaseEnt>() {
                @Override
                public void onFailure(retrofit2.Call<BaseEnt> call, Throwable t) {
                    super.onFailure(call, t);
                    btnSendCode.setClickable(true);
                }

                @Override
                public void onSuccess(BaseEnt result) {
                  ToastUtils.showShort("验证码已发送，请注意查收");
                }
            });
        // The countdown starts as soon as the request is queued, not when it succeeds. It runs 60
        // 000 ms in 1 000 ms steps, so the label counts down from about 60 to 1, and then the
        // button is re-enabled.
        new SendCodeTimer(60*1000L, 1000L).start();
    }

    private void login(String userName, String smsCode) {
        // The loading indicator stays up until one of the two callbacks hides it.
        showLoading();
        ApiClient.getSecondaryService().loginByPhone(userName, smsCode)
                .enqueue(new ErrorCallback<LoginEnt>() {

                    @Override
                    public void onFailure(retrofit2.Call<LoginEnt> call, Throwable t) {
                        super.onFailure(call, t);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(LoginEnt loginEnt) {
                        // saveMember returns the prefs object, so the token is saved on the same
                        // instance in one chain.
                        UserPrefs.getInstance().saveMember(loginEnt.getMember())
                          .saveToken(loginEnt.getToken());
                        hideLoading();
                        // This event reaches onUserLoginChangeEvent below, which closes this
                        // screen.
                        EventBus.getDefault().post(new UserLoginChangeEvent());
                    }
                });
    }

    @OnClick(R.id.btn_register)
    public void toRegister(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.tv_weixin, R.id.icon_wx})
    public void wxLogin() {
        // The OAuth request goes out only when the WeChat app is installed; otherwise a toast is
        // shown instead.
        if (!App.getInstance().getWxApi().isWXAppInstalled()) {
            ToastUtils.showShort("");
        } else {
            // send oauth request
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks WeChat for profile access, and WeChat returns the state string
            // with its response so the response can be matched to this request.
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            App.getInstance().getWxApi().sendReq(req);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginChangeEvent (UserLoginChangeEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginEvent(WxLoginHolder holder) {
        // Ignores events that carry no login data.
        if (holder == null || holder.getWxLogin() == null)
            return;
        WxLogin login = holder.getWxLogin();
        // A bound account logs in locally with the returned account and token and closes the
        // screen; an unbound one opens WxBindActivity to link it.
        if (login.isbind()) {
            UserPrefs.getInstance().saveMember(login.getAccount())
              .saveToken(login.getToken());
            hideLoading();
            EventBus.getDefault().post(new UserLoginChangeEvent());
            finish();
        } else {
           WxBindActivity.start(this, login);
        }


    }

    /**
     * Drives the send-code button: each tick shows the remaining whole seconds as its label and
     * keeps it unclickable, and onFinish clears the label and makes it clickable again.
     */
    private class SendCodeTimer extends cn.finalteam.toolsfinal.CountDownTimer {

        public SendCodeTimer(long millisInFuture,
                             long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnSendCode.setClickable(false);
            // Integer division truncates, so 42 750 ms left shows "42".
            btnSendCode.setText((millisUntilFinished / 1000) + "");
        }

        @Override
        public void onFinish() {
            btnSendCode.setText("");
            btnSendCode.setClickable(true);
        }
    }

}
