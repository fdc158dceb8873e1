/*
 * Looks up TalkHomeActivity's indicator and pager in the inflated layout and loads its tab-label
 * array, after the parent binding class has done its own bindings. On unbind it clears the two
 * view references again.
 */
package com.dalvotor.books.module.talk.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TalkHomeActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
    private TalkHomeActivity target;

    public TalkHomeActivity_ViewBinding(TalkHomeActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is missing or the
        // view has another type, so the layout must contain both ids.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.mCircles = res.getStringArray(R.array.tab_talkhome);
    }

    @Override
    public void unbind() {
        TalkHomeActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIndicator = null;
        target.mPager = null;

        super.unbind();
    }
}
