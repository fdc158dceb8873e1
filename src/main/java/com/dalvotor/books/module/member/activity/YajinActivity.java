/*
 * A deposit refund screen. It shows the refundable deposit from the cached Member and a
 * description from the cached SysSetting. It then collects a bank account, bank name and account
 * holder name and sends them as a refund request. Input is checked in the order account, bank,
 * name, and only the first failing check is reported. The activity finishes once the server
 * accepts.
 */
package com.dalvotor.books.module.member.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.Member;
import com.dalvotor.books.bean.SysSetting;
import com.dalvotor.books.ui.activity.TitleBaseActivity;

import retrofit2.Call;

public class YajinActivity extends TitleBaseActivity {
    @BindView(R.id.tv_yajin)
    TextView tvYajin;
    @BindView(R.id.tv_yajin_des)
    TextView tvYajinDes;
    @BindView(R.id.et_bankAccount)
    EditText etBankAccount;
    @BindView(R.id.et_bankName)
    EditText etBankName;
    @BindView(R.id.et_name)
    EditText etName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yajin;
    }

    protected void showYajinInfo() {
        Member member = UserPrefs.getInstance().getMember();
        // The amount is formatted with two decimals; for example, 12.5 becomes "12.50". A missing
        // Member shows 0.00.
        tvYajin.setText(String.format("押金可退金额: %1$1.2f 元", member == null ? 0.0 : member.getYajinFee()));
        SysSetting setting = UserPrefs.getInstance().getSetting();
        // With no cached setting the description is left empty.
        tvYajinDes.setText(setting != null ? setting.getYajin_des() : "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showYajinInfo();
        setTitle("申请退款");
        initToolbar();
    }

    @OnClick(R.id.btn_register)
    public void onRegister(View view) {
        // Only the register button is accepted, even though the binding wires just that one view.
        if (view.getId() != R.id.btn_register)
            return;

        final String name = etName.getText().toString();
        final String card = etBankAccount.getText().toString();
        final String branch = etBankName.getText().toString();

        // The account must have at least 10 characters, so a 9-character entry is rejected. Its
        // content is not checked further.
        if (TextUtils.isEmpty(card) || card.length() < 10) {
            showErrorTip("请填写银行帐号!");
            return;
        }

        if (TextUtils.isEmpty(branch)) {
            showErrorTip("请填写开户行");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            showErrorTip("请填写户主姓名");
            return;
        }

        showLoading();

        // Arguments go in the order name, bank name, account.
        ApiClient.getPrimaryService().requestYajinRefund(name, branch, card).enqueue(new ErrorCallback<BaseEnt>() {
            @Override
            public void onFailure(Call<BaseEnt> call, Throwable t) {
                super.onFailure(call, t);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseEnt ent) {
                // On success the tip is shown and the screen closes. On failure the form stays
                // filled so the user can retry.
                showSuccessTip("申请成功!");
                hideLoading();
                finish();
            }
        });
    }

}
