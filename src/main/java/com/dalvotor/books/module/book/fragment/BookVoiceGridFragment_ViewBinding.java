/*
 * Binds the four required views of the voice list fragment into its fields by id and type; unbind
 * nulls them and throws if they were already cleared.
 */
package com.dalvotor.books.module.book.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.NoScrollListView;
import com.dalvotor.books.ui.widget.pullrefresh.PullRefreshView;

public class BookVoiceGridFragment_ViewBinding implements Unbinder {
    private BookVoiceGridFragment target;

    public BookVoiceGridFragment_ViewBinding(BookVoiceGridFragment target, View source) {
        this.target = target;
        // The layout's refresh_view and gv_datas must have these exact types, or the lookup fails.
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullRefreshView.class);
        target.mGvBooks = Utils.findRequiredViewAsType(source, R.id.gv_datas, "field 'mGvBooks'", NoScrollListView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
        target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_emptymessage, "field 'mEmptyMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        BookVoiceGridFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mRefreshView = null;
        target.mGvBooks = null;
        target.mEmpty = null;
        target.mEmptyMessage = null;
    }
}
