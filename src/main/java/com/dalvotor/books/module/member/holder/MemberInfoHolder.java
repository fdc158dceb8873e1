/*
 * Shows one purchased membership entry: the level name, its description, the level's price between
 * "价格:" and "元", and the purchase time formatted by UrlRouter after "购买时间:".
 */
package com.dalvotor.books.module.member.holder;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvotor.books.R;
import com.dalvotor.books.bean.member.MemberInfo;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.util.UrlRouter;

public class MemberInfoHolder extends BaseItemHolder<MemberInfo> {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_content)
    TextView content;
    @BindView(R.id.tv_price)
    TextView price;
    @BindView(R.id.tv_time)
    TextView time;

    @Override
    public void bindView(int i, Context context, MemberInfo data) {
        title.setText(data.getLevelName());
        content.setText(data.getDes());
        // Unlike BorrowViewHolder there is no null check, so data and its getLevelData() result
        // must both be non-null when bound.
        price.setText("价格:"+data.getLevelData().getPrice()+"元");
        time.setText("购买时间:"+ UrlRouter.formatDate(data.getCreated()));
    }
}
