/*
 * Shows a favorited book (entries of type 0) with its cover, name, author, age range and
 * publisher, and offers two buttons. Join puts the book in the book bag through the primary API
 * and posts the server's new total as a CountValue event; delete removes the favorite and posts a
 * FavHolder with code 0 and the entry. bindView stores the Fav on both buttons under
 * R.id.tag_data, and onClick reads it back from the tapped button. Both requests are asynchronous,
 * and results arrive in ErrorCallback's onSuccess.
 */
package com.dalvotor.books.module.member.holder;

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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.book.BookCartEnt;
import com.dalvotor.books.api.entity.member.FavEnt;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.bean.member.Fav;
import com.dalvotor.books.event.CountValue;
import com.dalvotor.books.event.FavHolder;
import com.dalvotor.books.ui.base.BaseItemHolder;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import retrofit2.Call;

public class MyFavBookViewHolder extends BaseItemHolder<Fav> {
    @BindView(R.id.iv_picture)
    ImageView picture;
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

    @Override
    public void bindView(int i, Context context, Fav data) {
        // Only type 0 entries are drawn; another type, or a type 0 entry without a book, returns
        // early and leaves views and button tags as the previous bind set them.
        if (data.getType()==0) {
            if (data.getBook() == null) return;
            Book book = data.getBook();
            // The cover is fit inside the view with 4dp rounded corners on every corner (SizeUtils
            // turns dp into pixels for the screen density) and cross-faded in; img_holder shows
            // while loading and on failure.
            GlideApp.with(context).load(book.getPic())
                    .placeholder(R.drawable.img_holder).error(R.drawable.img_holder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
                    .transform(new RoundedCornersTransformation(SizeUtils.dp2px(4.0F), 0, RoundedCornersTransformation.CornerType.ALL)).transition(DrawableTransitionOptions.withCrossFade())
                    .into(picture);
            title.setText(book.getName());
            author.setText("作者:" + book.getAuthor());
            age.setText("适读年龄:" + book.getAges());
            content.setText("出版社:" + book.getPublisher());
            // These tags are onClick's only source for the entry; a button never tagged yields
            // null and its click is ignored.
            join.setTag(R.id.tag_data, data);
            btnDelete.setTag(R.id.tag_data, data);
            btnDelete.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.btn_join, R.id.btn_delete})
    public void onClick(View v){
        if(v.getId()== R.id.btn_join){
            final Fav fav = (Fav) v.getTag(R.id.tag_data);
            if(fav==null||fav.getBook()==null) return;
            // The bag request uses the book's id, while delete below sends the favorite's own id.
            String id = fav.getBook().getId();
            Call<BookCartEnt> call = ApiClient.getPrimaryService().putCart(id);
            call.enqueue(new ErrorCallback<BookCartEnt>() {
                @Override
                public void onFailure(Call<BookCartEnt> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public void onSuccess(BookCartEnt o) {
                    ToastUtils.showShort("已经加入书袋!");
                    // CountValue carries the total returned by the server, not a locally
                    // incremented number.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CountValue(o.getTotalCnt()));
                }
            });
        }
        if(v.getId()== R.id.btn_delete){
            final Fav fav = (Fav) v.getTag(R.id.tag_data);
            // Delete also requires a book to be present, although only the favorite's id is sent.
            if(fav==null||fav.getBook()==null) return;
            String id = fav.getId();
            Call<FavEnt> call = ApiClient.getPrimaryService().deleteFavorites(id);
            call.enqueue(new ErrorCallback<FavEnt>() {
                @Override
                public void onFailure(Call<FavEnt> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public void onSuccess(FavEnt o) {
                    ToastUtils.showShort("删除成功!");
                    // Code 0 is what this book holder posts; MyFavTalkViewHolder posts 1 for the
                    // same deletion, so subscribers can tell the two apart.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FavHolder(0, fav));
                }
            });
        }
    }
}
