/*
 * Assigns BookTopActivity's toolbar, indicator and pager from the layout, throwing if a required
 * id is missing or of the wrong type, and loads the book_tops string array into mCircles. unbind
 * clears the view fields once and leaves mCircles as it is.
 */
package com.dalvotor.books.module.book.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * ViewBind for BookTopActivity
 */
public class BookTopActivity_ViewBinding extends TitleBaseActivity_ViewBinding {

    private BookTopActivity target;

    public BookTopActivity_ViewBinding(BookTopActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.div_header, "field 'mToolbar'", Toolbar.class);

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);

        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);

        // Read from the resources of the source view's context; this is the array behind the
        // @BindArray field.
        target.mCircles = source.getContext().getResources().getStringArray(R.array.book_tops);
    }

    @Override
    public void unbind() {
        BookTopActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mIndicator = null;
        target.mPager = null;

        super.unbind();
    }
}
