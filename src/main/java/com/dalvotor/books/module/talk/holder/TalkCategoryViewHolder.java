/*
 * Binds one talk category row: a logo with rounded corners, the name, a count string and a join
 * toggle. Whether the toggle is shown is fixed when the holder is built and applied in onCreated.
 * A tap on the toggle calls either the join API or the cancel API, depending on the category's
 * current follow flag. On success the callback updates the tapped category's model. It redraws the
 * button only if this holder still shows that same category, because holders are reused while the
 * list scrolls.
 */
package com.dalvotor.books.module.talk.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.talk.TalkCategory;
import com.dalvotor.books.ui.base.BaseItemHolder;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TalkCategoryViewHolder extends BaseItemHolder<TalkCategory> {
    @BindView(R.id.iv_picture)
    ImageView picture;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_content)
    TextView content;
    @BindView(R.id.tv_join)
    TextView tvJoin;

    /**
     * Read only in onCreated, so a holder keeps the same toggle visibility for its whole life,
     * whatever category it binds.
     */
    boolean hideJoin = false;
    /**
     * The category bound last; it changes whenever the holder is reused for another row, and it is
     * null before the first bind.
     */
    private TalkCategory category;

    public TalkCategoryViewHolder(boolean hideJoin) {
        this.hideJoin = hideJoin;
    }

    /**
     * Keeps the model and the button in step, with the selected state and the label both taken
     * from the updated flag.
     */
    private void setFollowState(boolean follow) {
        category.setIsfollow(follow);
        tvJoin.setSelected(category.isfollow());
        tvJoin.setText(category.isfollow() ? "已加入" : "加入");
    }

    @Override
    public void onCreated() {
        super.onCreated();

        if (hideJoin) {
            tvJoin.setVisibility(View.GONE);
        } else {
            tvJoin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindView(int position, Context context, TalkCategory talkCategory) {
        this.category = talkCategory;
        // Corners are rounded by 4dp converted to pixels, with a margin of 0 on all four corners.
        GlideApp.with(context)
                .load(talkCategory.getLogo())
                .fitCenter()
                .transform(new RoundedCornersTransformation(SizeUtils.dp2px(4.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                .into(picture);

        title.setText(talkCategory.getName());
        content.setText(talkCategory.getCntstr());
        // Button state is reset from the model on every bind, so a reused holder never shows the
        // previous row's follow state.
        tvJoin.setSelected(talkCategory.isfollow());
        tvJoin.setText(talkCategory.isfollow() ? "已加入" : "加入");
    }

    @OnClick(R.id.tv_join)
    public void onJoinClick(View v) {
        // Taps before the first bind are ignored.
        if (category != null) {
            // Captures the category at tap time, because the holder may be bound to a different
            // row by the time the response arrives.
            final TalkCategory tapped = category;
            if (category.isfollow()) {
                ApiClient.getTalkApi().cancelJoinCategory(category.getId()).enqueue(new ErrorCallback<BaseEnt>() {

                    @Override
                    public void onSuccess(BaseEnt ent) {
                        ToastUtils.showShort("成功取消关注");
                        // The tapped model is updated in every case, so the row shows the new
                        // state when it is bound again.
                        tapped.setIsfollow(false);
                        // Only redraws the button if this holder still shows the tapped category;
                        // otherwise another row's button would change.
                        if (tapped == category) {
                            setFollowState(false);
                        }
                    }

                });
            } else {
                ApiClient.getTalkApi().joinCategory(category.getId()).enqueue(new ErrorCallback<BaseEnt>() {

                    @Override
                    public void onSuccess(BaseEnt ent) {
                        ToastUtils.showShort("关注成功");
                        tapped.setIsfollow(true);
                        if (tapped == category) {
                            setFollowState(true);
                        }
                    }

                });
            }
        }
    }

}
