/*
 * Binds one comment row with the avatar, nickname, relative time, praise count and content. When
 * the comment quotes another, the content gets a reply prefix and the quoted text appears in its
 * own view. Every bind tags each clickable view with the comment, so handlers read the comment
 * from the view that was clicked and not from holder state. The reply button posts a CommentHolder
 * on EventBus. The praise count calls the praise API and, on success, raises the count locally and
 * posts a CommentPraisedEvent. Taps on the content switch it between three lines and unlimited
 * lines.
 */
package com.dalvotor.books.module.talk.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.talk.TalkComment;
import com.dalvotor.books.event.CommentHolder;
import com.dalvotor.books.event.CommentPraisedEvent;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.util.UrlRouter;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class TalkCommentViewHolder extends BaseItemHolder<TalkComment> {
    @BindView(R.id.iv_avatar)
    CircleImageView avatar;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_content)
    TextView content;
    @BindView(R.id.tv_replycontent)
    TextView reply;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.tv_hit)
    TextView hit;
    @BindView(R.id.btn_reply)
    TextView btnReply;

    /**
     * Read only in onCreated, where false hides the reply button for the holder's whole life.
     */
    private boolean showReply = true;

    public TalkCommentViewHolder() {
    }

    public TalkCommentViewHolder(boolean showReply) {
        this.showReply = showReply;
    }

    @Override
    public void onCreated() {
        super.onCreated();

        if (!showReply) {
            btnReply.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindView(int position, Context context, final TalkComment comment) {
        // The placeholder avatar is used while loading and on error, and the image is cached on
        // disk in every form.
        GlideApp.with(context)
                .load(comment.getOwnerAvatar())
                .placeholder(R.drawable.holder_avatar)
                .error(R.drawable.holder_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(avatar);

        title.setText(comment.getOwnerNickname());
        time.setText(UrlRouter.formatRelativeTime(comment.getCreated()));
        // Formats the count as a plain decimal, so 12 shows as "12".
        hit.setText(String.format("%1$d", comment.getPraiseCnt()));

        // The tags are refreshed on every bind, so a click on a reused holder reads the comment it
        // shows now.
        title.setTag(R.id.tag_data, comment);
        time.setTag(R.id.tag_data, comment);
        hit.setTag(R.id.tag_data, comment);
        btnReply.setTag(R.id.tag_data, comment);

        // A null or empty quote gives a plain comment, and the quote view is hidden again because
        // holders are reused.
        if (TextUtils.isEmpty(comment.getQuoteInfo())) {
            content.setText(UrlRouter.htmlToText(comment.getInfo()));
            reply.setVisibility(View.GONE);
        } else {
            reply.setVisibility(View.VISIBLE);
            // With parent nickname "A" and info "hi", the content reads "回复 A: hi".
            content.setText("回复 " + comment.getParentNickname() + ": " + UrlRouter.htmlToText(comment.getInfo()));
            reply.setText(UrlRouter.htmlToText(comment.getParentNickname() + ": " + comment.getQuoteInfo()));
        }
    }

    @OnClick(R.id.tv_content)
    public void onContentClick(View view) {
        // A limit of 3 or fewer expands to unlimited, and any larger limit collapses back to 3, so
        // taps alternate between the two.
        if (((TextView) view).getMaxLines() <= 3) {
            ((TextView) view).setMaxLines(Integer.MAX_VALUE);
        } else {
            ((TextView) view).setMaxLines(3);
        }
    }


    @OnClick({R.id.tv_hit, R.id.btn_reply})
    public void onReply(View v) {
        // A view that was never bound has no tag, and its click is ignored.
        final TalkComment comment = (TalkComment) v.getTag(R.id.tag_data);
        if (comment != null) {

            if (v.getId() == R.id.btn_reply) {
                // This holder only posts the reply request; an EventBus subscriber handles it.
                EventBus.getDefault().post(new CommentHolder(comment));
            }

            if (v.getId() == R.id.tv_hit) {
                ApiClient.getTalkApi().praiseComment(comment.getId()).enqueue(new ErrorCallback<BaseEnt>() {

                    @Override
                    public void onFailure(Call<BaseEnt> call, Throwable throwable) {
                        super.onFailure(call, throwable);
                    }

                    @Override
                    public void onSuccess(BaseEnt ent) {
                        // The server can answer with an error flag inside a successful call; its
                        // message is shown and the count stays the same.
                        if (ent.isError()) {
                            ToastUtils.showShort(ent.getErrorMessage());
                        } else {
                            ToastUtils.showShort("谢谢您的参与");

                            // The count rises locally, for example from 4 to 5, so the row updates
                            // without a reload.
                            comment.setPraiseCnt(comment.getPraiseCnt() + 1);
                            hit.setText(String.format("%1$d", comment.getPraiseCnt()));
                            hit.setSelected(true);

                            // Lets other subscribers react to the praise.
                            EventBus.getDefault().post(new CommentPraisedEvent());
                        }

                    }

                });
            }

        }
    }
}
