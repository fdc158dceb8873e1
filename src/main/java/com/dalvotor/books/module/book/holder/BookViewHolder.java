/*
 * Shows a book row with a cover, text fields and up to three action buttons, and sends the button
 * actions to the server. bindView fills the views and tags each button with the Book. onClick
 * reads the tag back and calls one of three ApiClient endpoints asynchronously. On success it
 * shows a toast and posts an event on the default EventBus for subscribers. The show flags are
 * holder fields set through the setters, and they take effect on the next bindView, so they must
 * be set before binding.
 */
package com.dalvotor.books.module.book.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.book.BookCartEnt;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.event.CountValue;
import com.dalvotor.books.event.FavHolder;
import com.dalvotor.books.event.TextHolder;
import com.dalvotor.books.ui.base.BaseItemHolder;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BookViewHolder extends BaseItemHolder<Book> {

    @BindView(R.id.iv_picture)
    ImageView picture;

    @BindView(R.id.tv_top)
    TextView top;

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_content)
    TextView content;
    @BindView(R.id.tv_author)
    TextView author;
    @BindView(R.id.tv_age)
    TextView age;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.btn_join)
    Button join;
    @BindView(R.id.im_bidu)
    ImageView bidu;
    @BindView(R.id.btn_dotnotrecommand)
    Button btnRecommandDel;

    /**
     * These flags control which optional views bindView reveals. The join button starts visible,
     * and the others stay hidden unless switched on.
     */
    private boolean showDelete = false;
    private boolean showJoin = true;
    private boolean showRecommandDel = false;
    private boolean showTop = false;


    @Override
    public void bindView(int position, Context context, Book book) {
        GlideApp.with(context)
                .load(book.getPic())
                .placeholder(R.drawable.img_holder)
                .error(R.drawable.img_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new RoundedCornersTransformation(SizeUtils.dp2px(4.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                .into(picture);

        title.setText(book.getName());
        author.setText("作者:" + book.getAuthor());
        age.setText("适读年龄:" + book.getAges());
        content.setText("出版社:" + book.getPublisher());

        join.setTag(R.id.tag_data, book);
        btnDelete.setTag(R.id.tag_data, book);
        btnRecommandDel.setTag(R.id.tag_data, book);

        bidu.setVisibility(book.isMustRead() ? View.VISIBLE : View.GONE);

        // The delete and not-recommend buttons are only ever made visible here and are never
        // hidden, so their hidden state comes from the layout.
        if (showDelete) {
            btnDelete.setVisibility(View.VISIBLE);
        }

        if (showRecommandDel) {
            btnRecommandDel.setVisibility(View.VISIBLE);
        }

        if (showJoin) {
            join.setVisibility(View.VISIBLE);
        } else {
            join.setVisibility(View.GONE);
        }

        if (showTop) {
            top.setVisibility(View.VISIBLE);
            // The rank is one-based, so position 0 displays 1. Adding the empty string after the
            // addition turns the number into text, so setText shows it instead of treating the int
            // as a resource id.
            top.setText(position + 1 + "");
        } else {
            top.setVisibility(View.GONE);
        }
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public void setShowJoin(boolean showJoin) {
        this.showJoin = showJoin;
    }

    public void setShowRecommandDel(boolean showRecommandDel) {
        this.showRecommandDel = showRecommandDel;
    }

    @OnClick({R.id.btn_join, R.id.btn_delete, R.id.btn_dotnotrecommand})
    public void onClick(View view) {

        // All three buttons carry the same Book tag from bindView. A null tag means the row was
        // never bound, so no request is sent.
        final Book book = (Book) view.getTag(R.id.tag_data);

        if (book == null) {
            return;
        }


        if (view.getId() == R.id.btn_join) {
            // On success the server's total count is posted as a CountValue. Failures go through
            // the super call to ErrorCallback's own handling.
            ApiClient.getPrimaryService().putCart(book.getId())
                    .enqueue(new ErrorCallback<BookCartEnt>() {
                        @Override
                        public void onSuccess(BookCartEnt data) {
                            ToastUtils.showShort("已经加入书袋!");
                            EventBus.getDefault().post(new CountValue(data.getTotalCnt()));
                        }

                        @Override
                        public void onFailure(Call<BookCartEnt> call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    });
        }

        if (view.getId() == R.id.btn_delete) {
            // Removes the favourite with a second argument of 0, then posts FavHolder(0, null) for
            // listeners to react to.
            ApiClient.getPrimaryService().deleteFavorite(book.getId(), 0)
                    .enqueue(new ErrorCallback<BaseEnt>() {
                        @Override
                        public void onSuccess(BaseEnt data) {
                            ToastUtils.showShort("删除成功!");
                            EventBus.getDefault().post(new FavHolder(0, null));
                        }
                    });
        }

        if (view.getId() == R.id.btn_dotnotrecommand) {
            ApiClient.getPrimaryService().addNoRecommend(book.getId())
                    .enqueue(new ErrorCallback<BaseEnt>() {
                        @Override
                        public void onSuccess(BaseEnt data) {
                            ToastUtils.showShort("操作成功!");
                            // The id comes from the captured final book and is read when the
                            // response arrives.
                            EventBus.getDefault().post(new TextHolder(book.getId()));
                        }
                    });
        }
    }
}
