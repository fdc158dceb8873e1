/*
 * Butter Knife binding for BookCommentActivity. The constructor looks up the toolbar, indicator
 * and pager by id and reads the review tab labels from resources. unbind sets the three view
 * fields to null and then lets the base binding clear its own fields.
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

public class BookCommentActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
    private BookCommentActivity activity;

    public BookCommentActivity_ViewBinding(BookCommentActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        // These lookups throw if an id is missing or a view has a different type, and the error
        // message includes the quoted field name.
        activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.div_header, "field 'mToolbar'", Toolbar.class);
        activity.mIndicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
        activity.mPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'mPager'", ViewPager.class);

        Context context = view.getContext();
        activity.mCircles = context.getResources().getStringArray(R.array.tab_bookcomments);
    }

    /**
     * Calling unbind twice throws, because the first call sets the stored activity to null.
     */
    public void unbind() {
        BookCommentActivity target = this.activity;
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
