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
import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.ui.base.BaseItemHolder;

/**
 * Grid cell showing a book cover and its name.
 */
public class BookImageViewHolder extends BaseItemHolder<Book> {

    @BindView(R.id.rl_layout)
    LinearLayout layout;
    @BindView(R.id.iv_picture)
    ImageView picture;
    @BindView(R.id.title)
    TextView title;

    @Override
    public void bindView(int position, Context context, Book item) {
        // Computed cell width for three columns with 8-pixel gaps; for a 1080-pixel value from
        // ScreenUtils.getScreenWidth() this gives 349. It is not applied to any view here.
        int width = (ScreenUtils.getScreenWidth() - 8) / 3 - 8;

        GlideApp.with(context)
                .load(item.getPic())
                .placeholder(R.drawable.img_holder)
                .error(R.drawable.img_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(picture);

        title.setText(item.getName());
    }
}
