/*
 * Wires BookCartViewHolder to its row view: the constructor finds each view by id and casts it
 * into the holder's fields. Clicks on the check mark are routed to onCheckClick, and clicks on the
 * subscribe button to onClick. The two clickable views are kept in fields so unbind can detach
 * their listeners after clearing the holder's references.
 */
package com.dalvotor.books.module.book.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;

public class BookCartViewHolder_ViewBinding implements Unbinder {
	private BookCartViewHolder holder;

	private View checkView;

	private View subscribeView;

	public BookCartViewHolder_ViewBinding(final BookCartViewHolder holder, View source) {
		this.holder = holder;
		View view;
		// Lookup and cast are split because the same view also needs a click listener; the quoted
		// text names the field and method in the error thrown when the id is missing or the type
		// is wrong.
		view = Utils.findRequiredView(source, R.id.ic_check, "field 'check' and method 'onCheckClick'");
		holder.check = Utils.castView(view, R.id.ic_check, "field 'check'", ImageView.class);
		checkView = view;
		// A DebouncingOnClickListener drops rapid repeat taps before they reach the holder.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				holder.onCheckClick(p0);
			}
		});

		holder.picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'picture'", ImageView.class);
		holder.tvEmplyFlag = Utils.findRequiredViewAsType(source, R.id.tv_empty_flag, "field 'tvEmplyFlag'", TextView.class);
		holder.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
		holder.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
		holder.author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'author'", TextView.class);
		holder.age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'age'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btnSubscribe' and method 'onClick'");
		holder.btnSubscribe = Utils.castView(view, R.id.btn_subscribe, "field 'btnSubscribe'", Button.class);
		subscribeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				holder.onClick(p0);
			}
		});

	}

	@Override
	public void unbind() {
		BookCartViewHolder target = holder;
		// Clearing holder first makes a second unbind call fail here instead of running twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		holder = null;

		target.check = null;
		target.picture = null;
		target.tvEmplyFlag = null;
		target.title = null;
		target.content = null;
		target.author = null;
		target.age = null;
		target.btnSubscribe = null;

		// Removing the listeners stops the views from holding the anonymous listeners and, through
		// them, the holder.
		checkView.setOnClickListener(null);
		checkView = null;

		subscribeView.setOnClickListener(null);
		subscribeView = null;

	}
}
