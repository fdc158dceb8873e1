/*
 * Binds UserProfileActivity's avatar view and five setting rows to its fields, and sends clicks on
 * those six views plus the password and logout buttons to onViewClicked. The constructor finds
 * each view in source, stores it both in the activity and in a private field here, and attaches a
 * debouncing click listener. unbind undoes this: it nulls the activity's fields, detaches every
 * listener and drops the stored views. The private fields let unbind reach even the two buttons
 * that have no activity field.
 */
package com.dalvotor.books.module.member.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.SettingItemView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; a null value marks the bindings as already cleared.
   */
  private UserProfileActivity target;

  /**
   * The views are kept here only so unbind can remove their click listeners.
   */
  private View viewAvatar;

  private View viewName;

  private View viewNickname;

  private View viewAddress;

  private View viewSexy;

  private View viewSignature;

  private View viewUpdatePassword;

  private View viewLogout;

  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    // castView checks that the found view is a CircleImageView before it is assigned to the
    // activity field.
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    viewAvatar = view;
    // DebouncingOnClickListener drops a click that comes in before the previous one has been
    // handled, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", SettingItemView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname' and method 'onViewClicked'");
    target.mTvNickname = Utils.castView(view, R.id.tv_nickname, "field 'mTvNickname'", SettingItemView.class);
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onViewClicked'");
    target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", SettingItemView.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sexy, "field 'mTvSexy' and method 'onViewClicked'");
    target.mTvSexy = Utils.castView(view, R.id.tv_sexy, "field 'mTvSexy'", SettingItemView.class);
    viewSexy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signature, "field 'mTvSignature' and method 'onViewClicked'");
    target.mTvSignature = Utils.castView(view, R.id.tv_signature, "field 'mTvSignature'", SettingItemView.class);
    viewSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two buttons only route clicks, so they are looked up without any cast or activity
    // field.
    view = Utils.findRequiredView(source, R.id.btn_update_password, "method 'onViewClicked'");
    viewUpdatePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    // A second unbind throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so they no longer point at the unbound layout.
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvNickname = null;
    target.mTvAddress = null;
    target.mTvSexy = null;
    target.mTvSignature = null;

    // Each listener is removed before its view reference is dropped, so later clicks no longer
    // reach the activity.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewSexy.setOnClickListener(null);
    viewSexy = null;
    viewSignature.setOnClickListener(null);
    viewSignature = null;
    viewUpdatePassword.setOnClickListener(null);
    viewUpdatePassword = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
