package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.app.glide.GlideImageLoader2;
import com.dalvotor.books.bean.book.Book;

import java.util.List;

/**
 * Book covers with their titles for a MyHorizontalScrollView (guess-you-like, series and voice
 * rows of the book page). The list is the caller's and is read as it stands at setAdapter time.
 */
public class BookHorizontalAdapter extends BaseAdapter {

    private final Context context;
    private final List<Book> books;

    public BookHorizontalAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Book getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.simple_book_image_item, parent, false);
        Book book = getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(book.getName());
        GlideImageLoader2.with(context).load(book.getPic())
                .placeholder(R.drawable.img_holder)
                .error(R.drawable.img_holder)
                .into((ImageView) view.findViewById(R.id.iv_picture));
        return view;
    }
}
