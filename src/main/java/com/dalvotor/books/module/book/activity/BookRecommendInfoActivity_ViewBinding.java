/*
 * Binds the two buttons of BookRecommendInfoActivity and sends clicks from both to its onClick,
 * which tells them apart by view id. unbind clears the fields and listeners once and throws if it
 * is called again.
 */
package com.dalvotor.books.module.book.activity;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

/**
 * ViewBind BookRecommendInfoActivity
 */
public class BookRecommendInfoActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
    /**
     * Set to null in unbind, so a null value means the bindings are already cleared.
     */
    private BookRecommendInfoActivity target;

    /**
     * These references are kept only so that unbind can detach the click listeners.
     */
    private View viewBtnToCeping;
    private View viewBtnToShowBook;

    public BookRecommendInfoActivity_ViewBinding(final BookRecommendInfoActivity target, View source){
        super(target, source);

        this.target = target;

        // A missing view, or one that is not a Button, makes findRequiredView or castView throw,
        // with the field name in the message.
        View btnToceping                    = Utils.findRequiredView(source,
            R.id.btn_toceping, "field 'btnToCeping' and method 'onClick'");

        target.btnToCeping               = Utils.castView(btnToceping, R.id.btn_toceping,
            "field 'btnToCeping'", Button.class);

        viewBtnToCeping                     = btnToceping;

        // The debouncing listener ignores a repeat click that arrives before the first has been
        // handled, then calls the activity's onClick.
        btnToceping.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View toshowbooks                    = Utils.findRequiredView(source, R.id.btn_toshowbooks,
            "field 'btnToShowBook' and method 'onClick'");

        target.btnToShowBook             = Utils.castView(toshowbooks, R.id.btn_toshowbooks,
            "field 'btnToShowBook'",Button.class);

        viewBtnToShowBook                   = toshowbooks;

        toshowbooks.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        BookRecommendInfoActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference listeners that have
        // already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.btnToCeping = null;
        target.btnToShowBook = null;


        // Removing the listeners drops the anonymous classes that hold the activity as target.
        viewBtnToCeping.setOnClickListener(null);
        viewBtnToCeping = null;

        viewBtnToShowBook.setOnClickListener(null);
        viewBtnToShowBook = null;

        super.unbind();
    }
}
