/*
 * Shows a comment's title, text and praise count and lets the user praise it. bindView tags the
 * praise view with its BookComment. onReply reads the tag and calls the primary API service; on
 * success it shows a toast, bumps the shown count and posts a BookCommentHolder on the default
 * EventBus.
 */
package com.dalvotor.books.module.book.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.bean.book.BookComment;
import com.dalvotor.books.event.BookCommentHolder;
import com.dalvotor.books.ui.base.BaseItemHolder;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

public class BookCommentViewHolder extends BaseItemHolder<BookComment> {

	@BindView(R.id.tv_title)
	TextView title;
	@BindView(R.id.tv_content)
	TextView content;
	@BindView(R.id.tv_zan)
	TextView zan;

	public BookCommentViewHolder() {
	}

	@Override
	public void bindView(int i, Context context, BookComment comment) {
		title.setText(comment.getTitle());
		content.setText(comment.getInfo());
		// String concatenation turns the count into text, so 5 becomes "5".
		zan.setText("" + comment.getPraiseCnt());
		zan.setTag(R.id.tag_data, comment);
	}

	@OnClick({R.id.tv_zan})
	public void onReply(View v) {
		Object tag = v.getTag(R.id.tag_data);
		if (tag != null) {
			final BookComment comment = (BookComment) tag;
			if (v.getId() == R.id.tv_zan) {
				ApiClient.getPrimaryService().praiseBookComment(comment.getId()).enqueue(new ErrorCallback<BaseEnt>() {
					@Override
					public void onFailure(Call<BaseEnt> call, Throwable throwable) {
						super.onFailure(call, throwable);
					}

					@Override
					public void onSuccess(BaseEnt data) {
						// Server-reported errors come back through onSuccess, so they are checked
						// and shown here.
						if (data.isError()) {
							ToastUtils.showShort(data.getErrorMessage());
						} else {
							ToastUtils.showShort("谢谢您的参与");
							// The count rises locally, from 5 to 6, without reloading the comment.
							comment.setPraiseCnt(comment.getPraiseCnt() + 1);
							zan.setText(String.format("%1$d", comment.getPraiseCnt()));
							zan.setSelected(true);
							// The event carries a null comment, unlike the reply path in
							// BookCommentDetailsViewHolder, which sends the comment itself.
							EventBus.getDefault().post(new BookCommentHolder(null));
						}
					}
				});
			}
		}
	}

}
