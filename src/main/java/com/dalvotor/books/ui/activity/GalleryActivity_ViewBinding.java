/*
 * Finds the pager and indicator under the given root and assigns them to GalleryActivity's fields.
 * unbind clears them, then the parent's bindings, and throws if it is called twice.
 */
package com.dalvotor.books.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.HackyViewPager;

public class GalleryActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
    private GalleryActivity target;

    public GalleryActivity_ViewBinding(GalleryActivity target, View view) {
        super (target, view);

        this.target = target;

        target.pager = Utils.findRequiredViewAsType (view, R.id.pager, "field 'pager'", HackyViewPager.class);
        target.indicator = Utils.findRequiredViewAsType (view, R.id.indicator, "field 'indicator'", TextView.class);
    }

    /**
     * The target reference is nulled before the fields, so a second call takes the throwing
     * branch.
     */
    @Override
    public void unbind() {
        GalleryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException ("Bindings already cleared.");
        } else {
            this.target = null;

            target.pager = null;
            target.indicator = null;

            super.unbind ();
        }
    }
}
