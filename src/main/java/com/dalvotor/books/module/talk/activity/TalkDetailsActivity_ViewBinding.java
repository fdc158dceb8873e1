/*
 * Wires TalkDetailsActivity's list and comment box into its fields and routes taps on the send
 * button to onSendClick. Unbind clears those fields and the listener, then lets the base class
 * clear the title bindings.
 */
package com.dalvotor.books.module.talk.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;
import com.dalvotor.books.ui.widget.LoadMoreListView;

/**
 * Binds TalkDetailsActivity's comment list, comment box and send button.
 */
public class TalkDetailsActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  private TalkDetailsActivity target;

  private View sendView;

  public TalkDetailsActivity_ViewBinding(final TalkDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each view found here must be present and of the named type, or binding fails at once.
    target.mList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mList'", LoadMoreListView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // The send button is not stored on the activity; only sendView here keeps it, for unbind.
    View view = Utils.findRequiredView(source, R.id.btn_send, "method 'onSendClick'");
    sendView = view;
    // Debouncing drops a second tap right after the first, so a double tap sends the comment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, because the first unbind sets target to null.
    TalkDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.etComment = null;

    sendView.setOnClickListener(null);
    sendView = null;

    super.unbind();
  }
}
