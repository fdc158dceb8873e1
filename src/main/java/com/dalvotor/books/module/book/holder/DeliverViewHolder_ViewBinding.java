/*
 * Binds a DeliverViewHolder to its row view. The constructor finds the required tv_title TextView
 * in the source view and stores it in the holder, and unbind clears that reference.
 */
package com.dalvotor.books.module.book.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class DeliverViewHolder_ViewBinding implements Unbinder {
	private DeliverViewHolder target;

	public DeliverViewHolder_ViewBinding(DeliverViewHolder target,
			View source) {
		this.target = target;

		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		DeliverViewHolder target = this.target;
		// Target is set to null on the first unbind, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
	}
}
