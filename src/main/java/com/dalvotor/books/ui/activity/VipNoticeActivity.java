/*
 * Notice screen with a text view and one button that launches MemberLevelActivity. It relies on
 * TitleBaseActivity for the layout hook and toolbar. VipNoticeActivity_ViewBinding wires the views
 * and the click handler, and onCreate sets up the toolbar and sets a fixed title.
 */
package com.dalvotor.books.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvotor.books.R;
import com.dalvotor.books.module.member.activity.MemberLevelActivity;

public class VipNoticeActivity extends TitleBaseActivity{
    @BindView(R.id.tv_vipnotice)
    TextView tvVipNotice;
    @BindView(R.id.btn_shengji)
    Button btnShengji;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vipnotice;
    }

    @OnClick(R.id.btn_shengji)
    public void onShengji(View view) {
        launchActivity(MemberLevelActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        setTitle("未开通");
    }

}
