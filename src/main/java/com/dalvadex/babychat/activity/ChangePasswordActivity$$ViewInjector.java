/*
 * Binds the three password fields of the change-password screen and wires the confirm button to
 * onConfirmClick. Each view is a required lookup, so a missing id makes inject fail. The click
 * goes through DebouncingOnClickListener, which suppresses rapid repeat clicks.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class ChangePasswordActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.ChangePasswordActivity> implements ButterKnife.Injector<T> {
  /**
   * target is final so that the anonymous click listener can call it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oldpassword, "field 'mOldPassword'");
    target.mOldPassword = finder.castView(view, R.id.oldpassword, "field 'mOldPassword'");
    view = finder.findRequiredView(source, R.id.newpassword, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.newpassword, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.repeat_newpassword, "field 'mRepeatNewPassword'");
    target.mRepeatNewPassword = finder.castView(view, R.id.repeat_newpassword, "field 'mRepeatNewPassword'");
    view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onConfirmClick(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listener stays set on the confirm view.
   */
  @Override public void reset(T target) {
    target.mOldPassword = null;
    target.mNewPassword = null;
    target.mRepeatNewPassword = null;
  }
}
