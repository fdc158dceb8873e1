/*
 * Shows one Deliver item in a list row by writing its remark into the bound tv_title view.
 */
package com.dalvotor.books.module.book.holder;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvotor.books.R;
import com.dalvotor.books.bean.book.Deliver;
import com.dalvotor.books.ui.base.BaseItemHolder;

public class DeliverViewHolder extends BaseItemHolder<Deliver> {

	// ==================widget with @BindView start to here...

	@BindView(R.id.tv_title)
	TextView tvTitle;

	@Override
	public void bindView(int position, Context context, Deliver data) {
		// A null item sets the title to an empty string instead of keeping whatever text the view
		// held before.
		tvTitle.setText(data != null ? data.getRemark() : "");
	}
}
