/*
 * Shows one comment in a book's detail list, with a rounded avatar, nickname, text, relative time
 * and praise count, and handles praise taps. The BindLayout annotation names the row layout for
 * this holder, and bind fills the views and tags the title, time and praise count with the
 * BookComment. initView hides the reply button. onReply reads the tag from the tapped view; a
 * praise calls the primary API service and, on success, raises the count, marks the view and posts
 * a BookCommentHolder with no comment on the default EventBus.
 */
package com.dalvotor.books.module.book.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.book.BookComment;
import com.dalvotor.books.event.BookCommentHolder;
import com.dalvotor.books.ui.modelrecycleview.adapter.BindLayout;
import com.dalvotor.books.ui.modelrecycleview.adapter.ModelAdapter;
import com.dalvotor.books.util.UrlRouter;

import retrofit2.Call;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

@BindLayout(R.layout.simple_bookcomment_detail_item)
public class BookDetailsCommentViewHolder extends ModelAdapter.ModelViewHolder<BookComment> {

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

    // never set to true here, so the reply button stays hidden
    private boolean showReply = false;

    public BookDetailsCommentViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Receives the adapter and position as well as the comment, but only the comment and context
     * are used here.
     */
    @Override
    public void bind(BookComment comment, ModelAdapter adapter, Context context, int position) {
        // Avatar corners are rounded by 4 dp converted to pixels, with no margin, on all four
        // corners, and the image cross-fades in when it arrives.
        GlideApp.with(context).load(comment.getOwnerAvatar()).placeholder(R.drawable.img_holder).error(R.drawable.img_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().transform(new RoundedCornersTransformation(SizeUtils.dp2px(4.0F), 0, RoundedCornersTransformation.CornerType.ALL)).transition(DrawableTransitionOptions.withCrossFade()).into(avatar);
        title.setText(comment.getOwnerNickname());
        content.setText(UrlRouter.htmlToText(comment.getInfo()));
        time.setText(UrlRouter.formatRelativeTime(comment.getCreated()));
        // %1$d prints the praise count as a plain integer.
        hit.setText(String.format("%1$d", comment.getPraiseCnt()));
        // These tags let onReply find the comment of whichever row the recycled view now shows.
        title.setTag(R.id.tag_data, comment);
        time.setTag(R.id.tag_data, comment);
        hit.setTag(R.id.tag_data, comment);
    }

    @Override
    public void initView() {
        super.initView();
        // Runs against btnReply, so the view must already be bound when initView is called.
        if (!showReply)
            btnReply.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_reply, R.id.tv_hit})
    public void onReply(View v) {
        // Untagged views are ignored; the tags set in bind are BookComment objects, so the cast
        // holds.
        Object tag = v.getTag(R.id.tag_data);
        if (tag != null) {
            final BookComment comment = (BookComment) tag;
            if (v.getId() == R.id.btn_reply) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new BookCommentHolder(comment));
            }
            if (v.getId() == R.id.tv_hit) {
                ApiClient.getPrimaryService().praiseBookComment(comment.getId()).enqueue(new ErrorCallback<BaseEnt>() {
                    @Override
                    public void onFailure(Call<BaseEnt> call, Throwable throwable) {
                        super.onFailure(call, throwable);
                    }

                    @Override
                    public void onSuccess(BaseEnt data) {
                        // Errors the server reports still arrive in onSuccess; they are shown as a
                        // toast and the count stays as it was.
                        if (data.isError()) {
                            ToastUtils.showShort(data.getErrorMessage());
                        } else {
                            ToastUtils.showShort("谢谢您的参与");
                            // Raised in memory and on screen without reloading the comment, so 7
                            // becomes 8.
                            comment.setPraiseCnt(comment.getPraiseCnt() + 1);
                            hit.setText(String.format("%1$d", comment.getPraiseCnt()));
                            hit.setSelected(true);
                            // The posted event carries null rather than the praised comment.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new BookCommentHolder(null));
                        }
                    }
                });
            }
        }
    }

}
