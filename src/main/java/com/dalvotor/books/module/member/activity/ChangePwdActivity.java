/*
 * Lets a member change their password: onClick checks the three fields and then, if a member is
 * stored, sends the old and new passwords to the secondary service, closing the screen with a
 * toast on success.
 */
package com.dalvotor.books.module.member.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.Member;
import com.dalvotor.books.ui.activity.TitleBaseActivity;

/**
 * 修改密码
 */
public class ChangePwdActivity extends TitleBaseActivity {

    @BindView(R.id.et_pwd_old) EditText etPwdOld;
    @BindView(R.id.et_pwd_new) EditText etPwdNew;
    @BindView(R.id.et_pwd_new_repeat) EditText etPwdNewRepeat;

    @OnClick(R.id.btn_apply)
    public void onClick() {
        // Every field is trimmed, so leading or trailing spaces are neither compared nor sent.
        String oldPwd = etPwdOld.getText().toString().trim();
        String newPwd = etPwdNew.getText().toString().trim();
        String new_pwd_repeat = etPwdNewRepeat.getText().toString().trim();

        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShort(R.string.pwd_old_empty);
            return;
        }
        // Fails when either new field is empty or the two differ after trimming; one toast covers
        // all three cases.
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(new_pwd_repeat) || !TextUtils.equals(newPwd, new_pwd_repeat)) {
            ToastUtils.showShort(R.string.pwd_new_not_same);
            return;
        }

        Member member = UserPrefs.getInstance().getMember();
        UserPrefs.getInstance().getToken();
        UserPrefs.getInstance().getDeviceId();
        // Without a stored member nothing is sent and no message is shown.
        if (member != null) {
            showLoading();
            // 修改密码接口
            ApiClient.getSecondaryService().updatePassword(oldPwd,newPwd).enqueue(new ErrorCallback<BaseEnt>() {
                @Override
                public void onFailure(retrofit2.Call<BaseEnt> call, Throwable t) {
                    super.onFailure(call, t);
                    // On failure the screen stays open so the fields can be corrected.
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseEnt data) {
                    hideLoading();
                    ToastUtils.showShort(R.string.password_update_ok);
                    ChangePwdActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.update_password);
        initToolbar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

}
