/*
 * Binds TalkCategoryViewHolder's four view fields by id. It sends taps on tv_join to onJoinClick
 * through a debouncing listener. unbind nulls the fields, removes that listener and throws if it
 * is called a second time.
 */
package com.dalvotor.books.module.talk.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class TalkCategoryViewHolder_ViewBinding implements Unbinder {
    private TalkCategoryViewHolder target;

    public TalkCategoryViewHolder_ViewBinding(TalkCategoryViewHolder target, View source) {
        this.target = target;

        target.picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'picture'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
        // A single lookup of tv_join serves as both the tvJoin field and the click target.
        view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onJoinClick'");
        target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onJoinClick(clickedView);
            }

        });
    }

    @Override
    public void unbind() {
        TalkCategoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picture = null;
        target.title = null;
        target.content = null;
        target.tvJoin = null;

        // Detaching the listener drops the reference from tv_join to the holder.
        view.setOnClickListener(null);
        view = null;

    }

    private View view;
}
