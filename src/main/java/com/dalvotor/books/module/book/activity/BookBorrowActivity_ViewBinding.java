/*
 * Butter Knife binding for BookBorrowActivity. The constructor fills the activity's toolbar,
 * indicator and pager from the inflated view and loads the tab labels from resources. unbind
 * clears those view fields before the base binding clears its own.
 */
package com.dalvotor.books.module.book.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookBorrowActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
    private BookBorrowActivity activity;

    public BookBorrowActivity_ViewBinding(BookBorrowActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        // Each lookup throws if the id is missing or the view has a different type. The quoted
        // text names the field in that error.
        activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.div_header, "field 'mToolbar'", Toolbar.class);
        activity.mIndicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
        activity.mPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'mPager'", ViewPager.class);

        Context context = view.getContext();
        activity.mCircles = context.getResources().getStringArray(R.array.book_borrows);
    }

    /**
     * A second call throws because the stored activity is already null. mCircles keeps the labels
     * it was loaded with.
     */
    public void unbind() {
        BookBorrowActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.mToolbar = null;
            target.mIndicator = null;
            target.mPager = null;
            super.unbind();
        }
    }
}
