/*
 * Fills one list row with a borrow record's id, its total followed by "本", and its creation date
 * formatted by UrlRouter; the three TextViews are assigned by BorrowViewHolder_ViewBinding.
 */
package com.dalvotor.books.module.member.holder;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvotor.books.R;
import com.dalvotor.books.bean.book.Borrow;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.util.UrlRouter;

public class BorrowViewHolder extends BaseItemHolder<Borrow> {
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    public void bindView(int i, Context context, Borrow data) {
        // A null record is skipped, so the row keeps whatever text its views already held.
        if(data != null) {
            tvCount.setText(data.getTotal()+"本");
            tvNum.setText(data.getId());
            tvTime.setText(UrlRouter.formatDate(data.getCreated()));
        }
    }
}
