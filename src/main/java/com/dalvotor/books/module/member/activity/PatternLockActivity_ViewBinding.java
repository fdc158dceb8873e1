/*
 * Fills PatternLockActivity's tvTip and vPatternLock fields from the layout by id once the parent
 * constructor has run, and fails if either view is missing or has another type. unbind nulls both
 * fields before calling the parent's unbind, and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

public class PatternLockActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
    private PatternLockActivity target;

    public PatternLockActivity_ViewBinding(PatternLockActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.vPatternLock = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'vPatternLock'", PatternLockView.class);
    }

    @Override
    public void unbind() {
        PatternLockActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTip = null;
        target.vPatternLock = null;

        super.unbind();
    }
}
