/*
 * Connects MyMemberLevelActivity to its layout. The constructor finds each required view by id and
 * type, throwing if one is absent, and attaches debouncing click listeners to four buttons that
 * all call target.onClick. The button views are kept in fields so unbind can detach their
 * listeners. unbind then nulls the activity's view fields and must not be called twice.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;

public class MyMemberLevelActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
  /**
   * Cleared on unbind; a null value marks the bindings as already released.
   */
  private MyMemberLevelActivity target;

  /**
   * Held only so unbind can remove the click listener. The same view is also stored on the
   * activity as btnReady.
   */
  private View btnReadyView;
  private View selectMemberView;
  private View xufeiView;
  private View shengjiView;

  public MyMemberLevelActivity_ViewBinding(MyMemberLevelActivity target, View source) {
    super(target, source);

    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollView'", ScrollView.class);
    target.divAd = Utils.findRequiredViewAsType(source, R.id.div_ad, "field 'divAd'", ViewGroup.class);
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.adBanner, "field 'adBanner'", ConvenientBanner.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.lyHasNoMember = Utils.findRequiredViewAsType(source, R.id.ly_hasNoMember, "field 'lyHasNoMember'", LinearLayout.class);
    target.lyHasMember = Utils.findRequiredViewAsType(source, R.id.ly_hasMember, "field 'lyHasMember'", LinearLayout.class);
    // One reused local: each button is looked up, stored and given a listener before the next
    // lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ready, "field 'btnReady' and method 'onClick'");
    target.btnReady = Utils.castView(view, R.id.btn_ready, "field 'btnReady'", Button.class);
    btnReadyView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This button has no activity field, only the onClick binding, so the view is kept only in
    // this object.
    view = Utils.findRequiredView(source, R.id.btn_selectmember, "method 'onClick'");
    selectMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_xufei, "method 'onClick'");
    xufeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shengji, "method 'onClick'");
    shengjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyMemberLevelActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.divAd = null;
    target.adBanner = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.tvCount = null;
    target.tvTime = null;
    target.lyHasNoMember = null;
    target.lyHasMember = null;
    target.btnReady = null;

    // Listeners are removed so the views no longer call back into the released activity.
    btnReadyView.setOnClickListener(null);
    btnReadyView = null;
    selectMemberView.setOnClickListener(null);
    selectMemberView = null;
    xufeiView.setOnClickListener(null);
    xufeiView = null;
    shengjiView.setOnClickListener(null);
    shengjiView = null;

    super.unbind();
  }
}
