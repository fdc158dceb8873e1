/*
 * Binds BookLeaveActivity to its layout after the base binding has bound its own views. The
 * constructor fills the refresh frame, the list, the summary labels, the submit button and the
 * empty-state views. It also attaches debounced click listeners for submit and for the description
 * text. unbind throws if already cleared; otherwise it nulls every field, removes both listeners
 * and then calls the base unbind.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BookLeaveActivity_ViewBinding extends
		TitleBaseActivity_ViewBinding {
	private BookLeaveActivity target;

	/**
	 * These are held only so unbind can remove the listeners. The description view has no field on
	 * the activity.
	 */
	private View submitView;
	private View desView;

	public BookLeaveActivity_ViewBinding(
			final BookLeaveActivity target, View source) {
		super(target, source);
		this.target = target;

		target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
		target.mList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mList'", LoadMoreListView.class);
		target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
		target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
		View view;
		// One lookup serves both the btnSubmit field and the click handler, and castView requires
		// it to be a Button.
		view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
		target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
		submitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The clicked view is passed through, and onSubmitClick checks its id against
				// btn_submit.
				target.onSubmitClick(v);
			}
		});
		target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
		target.mEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_emptymessage, "field 'mEmptyMessage'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_bookleave_des, "method 'onDesClick'");
		desView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onDesClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		BookLeaveActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPtr = null;
		target.mList = null;
		target.tvCount = null;
		target.tvPrice = null;
		target.btnSubmit = null;
		target.mEmpty = null;
		target.mEmptyMessage = null;

		// Removing the listeners stops these views from calling into an activity whose view fields
		// are now null.
		submitView.setOnClickListener(null);
		submitView = null;
		desView.setOnClickListener(null);
		desView = null;

		// The base unbind runs last, after this class has cleared its own fields.
		super.unbind();
	}
}
