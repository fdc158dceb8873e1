package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.book.Book;

import java.util.List;

/**
 * Cover-and-name cells of a book list for MyHorizontalScrollView; reads the list each time the
 * view sets it, so the list may be filled before setAdapter.
 */
public class BookHorizontalAdapter {

    private final Context context;
    /**
     * The list is held by reference and read only when the strip's setAdapter runs. Later changes
     * show only after setAdapter is called again.
     */
    private final List<Book> books;

    public BookHorizontalAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    public int getCount() {
        return books.size();
    }

    public View getView(int position, ViewGroup parent) {
        // A new cell is inflated for every position, with no reuse. It is not attached here
        // because the strip adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.simple_book_horizontal_item, parent, false);
        Book book = books.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(book.getName());
        GlideApp.with(context).load(book.getPic())
                .placeholder(R.drawable.img_holder).error(R.drawable.img_holder)
                .into((ImageView) view.findViewById(R.id.iv_picture));
        return view;
    }
}
