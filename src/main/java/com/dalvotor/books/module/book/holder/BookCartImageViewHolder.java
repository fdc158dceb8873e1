/*
 * Fills one cart item in a grid-style list with the book's cover and name. bindView takes a
 * BookCart, loads its picture URL through GlideApp into the center-cropped image view, then sets
 * the title text; the binding class supplies the three views.
 */
package com.dalvotor.books.module.book.holder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvotor.books.R;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.book.BookCart;
import com.dalvotor.books.ui.base.BaseItemHolder;

public class BookCartImageViewHolder extends BaseItemHolder<BookCart> {

    @BindView(R.id.rl_layout)
    LinearLayout layout;
    @BindView(R.id.iv_picture)
    ImageView picture;
    @BindView(R.id.title)
    TextView title;


    @Override
    public void bindView(int i, Context context, BookCart book) {
        // three-column item width, not applied to the view
        final int width = (ScreenUtils.getScreenWidth() - 8) / 3 - 8;
        // img_holder shows while the image loads and also when the load fails;
        // DiskCacheStrategy.ALL keeps both the fetched and the cropped image on disk.
        GlideApp.with(context).load(book.getBookPic()).placeholder(R.drawable.img_holder).error(R.drawable.img_holder).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(picture);
        title.setText(book.getBookName());
    }

}
