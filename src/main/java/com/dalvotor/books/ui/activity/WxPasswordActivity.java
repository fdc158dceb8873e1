/*
 * Lets a user whose new account was just bound choose a password. Both fields must be non-empty
 * and equal before setWxPassword is sent. start carries the WxLogin extra, and onCreate stores it
 * in loginInfo or finishes if it is absent. submitPassword shows loading, hides it on either
 * outcome, and on success posts LoginSuccessEvent and closes.
 */
package com.dalvotor.books.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.WxLogin;
import com.dalvotor.books.event.LoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class WxPasswordActivity extends TitleBaseActivity {
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;

    private WxLogin loginInfo;

    public static void start(Context context, WxLogin wxlogin) {
        Intent intent = new Intent(context, WxPasswordActivity.class);
        intent.putExtra("wxlogin", wxlogin);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onPreCreate() {
        // Must run before the content view is set for the no-title feature to apply.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wxpassword;
    }

    @Override
    protected void onContentReady() {
    }

    @OnClick(R.id.btn_register)
    public void onBtnRegister() {
        String passwd = etPassword.getText().toString();
        String confirmpasswd = etPassword2.getText().toString();
        // Only the first field is checked for emptiness; once it is non-empty, the equality check
        // also rules out an empty confirmation. For example, "abc" and "" fail equals and show the
        // mismatch toast.
        if (TextUtils.isEmpty(passwd)) {
            ToastUtils.showShort(R.string.err_password_emtpy);
            return;
        }
        if (!passwd.equals(confirmpasswd)) {
            ToastUtils.showShort(R.string.err_password_notconfirm);
            return;
        }

        submitPassword(passwd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // A missing extra shows an error toast and finishes, but the title and toolbar are still
        // set up below.
        if (bundle != null && bundle.containsKey("wxlogin")) {
            loginInfo = (WxLogin) bundle.getSerializable("wxlogin");
        } else {
            ToastUtils.showShort("调用错误!");
            finish();
        }

        setTitle("修改默认密码");
        initToolbar();
    }

    private void submitPassword(String passwd) {
        showLoading();

        // Only the password is sent with this request.
        ApiClient.getSecondaryService().setWxPassword(passwd)
                .enqueue(new ErrorCallback<BaseEnt>() {
                    @Override
                    public void onFailure(Call<BaseEnt> call, Throwable t) {
                        super.onFailure(call, t);
                        hideLoading();
                    }
                    @Override
                    public void onSuccess(BaseEnt m) {
                        hideLoading();

                        // WxBindActivity posts the same event for existing accounts, so both the
                        // new and existing paths end with one LoginSuccessEvent.
                        EventBus.getDefault().post(new LoginSuccessEvent());

                        finish();
                    }
                });
    }
}
