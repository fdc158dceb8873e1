/*
 * Shows one comment with the writer's avatar, nickname, text, relative time and praise count, and
 * handles taps on the praise count and the reply button. The constructor decides whether the reply
 * button is shown, and onCreated applies that choice once. bindView tags each clickable view with
 * the bound BookComment, and onReply reads that tag back to decide what to act on. A reply posts a
 * BookCommentHolder on the default EventBus, while a praise calls the primary API service and
 * updates the count on success.
 */
package com.dalvotor.books.module.book.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.book.BookComment;
import com.dalvotor.books.event.BookCommentHolder;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.util.UrlRouter;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

public class BookCommentDetailsViewHolder extends BaseItemHolder<BookComment> {

    @BindView(R.id.iv_avatar)
    ImageView avatar;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_content)
    TextView content;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.tv_hit)
    TextView hit;
    @BindView(R.id.btn_reply)
    TextView btnReply;

    /**
     * False by default, so the no-argument constructor hides the reply button.
     */
    private boolean showReply = false;

    public BookCommentDetailsViewHolder() {
    }

    public BookCommentDetailsViewHolder(boolean show) {
        showReply = show;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Needs btnReply bound before onCreated runs; when showReply is true the layout's own
        // visibility is kept.
        if (!showReply)
            btnReply.setVisibility(View.GONE);
    }

    @Override
    public void bindView(int i, Context context, BookComment comment) {
        Logger.d(comment.getOwnerAvatar());
        GlideApp.with(context).load(comment.getOwnerAvatar()).placeholder(R.drawable.img_holder).error(R.drawable.img_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(avatar);
        title.setText(comment.getOwnerNickname());
        content.setText(UrlRouter.htmlToText(comment.getInfo()));
        time.setText(UrlRouter.formatRelativeTime(comment.getCreated()));
        // %1$d prints the count as a plain integer, so 12 becomes "12".
        hit.setText(String.format("%1$d", comment.getPraiseCnt()));
        title.setTag(R.id.tag_data, comment);
        time.setTag(R.id.tag_data, comment);
        hit.setTag(R.id.tag_data, comment);
        btnReply.setTag(R.id.tag_data, comment);
    }

    @OnClick({R.id.btn_reply, R.id.tv_hit})
    public void onReply(View v) {
        Object tag = v.getTag(R.id.tag_data);
        // Views without a tag are ignored; the tags set in bindView are BookComment objects, so
        // the cast holds.
        if (tag != null) {
            final BookComment comment = (BookComment) tag;
            // The reply button gets its tag in bindView, so a tap on it posts the reply event.
            if (v.getId() == R.id.btn_reply) {
                EventBus.getDefault().post(new BookCommentHolder(comment));
            }
            if (v.getId() == R.id.tv_hit) {
                ApiClient.getPrimaryService().praiseBookComment(comment.getId()).enqueue(new ErrorCallback<BaseEnt>() {
                    @Override
                    public void onFailure(Call<BaseEnt> call, Throwable throwable) {
                        super.onFailure(call, throwable);
                    }

                    @Override
                    public void onSuccess(BaseEnt data) {
                        // A reply that arrives without a transport error can still carry a server
                        // error, which is shown as a toast and leaves the count alone.
                        if (data.isError()) {
                            ToastUtils.showShort(data.getErrorMessage());
                        } else {
                            ToastUtils.showShort("谢谢您的参与");
                            // The count is raised locally rather than reloaded, so 12 becomes 13,
                            // and the hit view is marked selected.
                            comment.setPraiseCnt(comment.getPraiseCnt() + 1);
                            hit.setText(String.format("%1$d", comment.getPraiseCnt()));
                            hit.setSelected(true);
                        }
                    }
                });
            }
        }
    }

}
