/*
 * Connects a BookListFragment to its inflated layout. The constructor looks up each required view
 * by id, checks its type and stores it in the fragment's fields. It also puts debounced click
 * listeners on the search banner and the scan button, and both forward to onViewClicked. unbind
 * reverses all of this and may run only once.
 */
package com.dalvotor.books.module.book.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BookListFragment_ViewBinding implements Unbinder {
    private BookListFragment target;

    /**
     * These keep the two clicked views so that unbind can remove their listeners.
     */
    private View searchBannerView;
    private View scanButtonView;

    public BookListFragment_ViewBinding(final BookListFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes the lookup fail, with the quoted field name
        // in its message.
        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.mLvBooks = Utils.findRequiredViewAsType(source, R.id.lv_books, "field 'mLvBooks'", LoadMoreListView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
        target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_emptymessage, "field 'mEmptyMessage'", TextView.class);

        target.searchBar = Utils.findRequiredViewAsType(source, R.id.ly_searchbar, "field 'searchBar'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.searchbarBanner, "method 'onViewClicked'");
        searchBannerView = view;
        // The debouncing listener folds rapid repeated taps into one call, so a double tap does
        // not open the search or the scanner twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });
        view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onViewClicked'");
        scanButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }

        });
    }

    @Override
    public void unbind() {
        // target is nulled before the fields are cleared, so a second call finds null and throws.
        BookListFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mPtr = null;
        target.mLvBooks = null;
        target.mEmpty = null;
        target.mEmptyMessage = null;
        target.searchBar = null;

        // Removing the listeners drops the views' references back to the fragment.
        searchBannerView.setOnClickListener(null);
        searchBannerView = null;

        scanButtonView.setOnClickListener(null);
        scanButtonView = null;
    }
}
