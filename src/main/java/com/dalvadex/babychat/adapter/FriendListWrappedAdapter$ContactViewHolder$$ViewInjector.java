/*
 * Binds a ContactViewHolder to its row. inject looks up the avatar, nickname, phone-call and
 * notification views and assigns them to the holder's fields, then routes taps on the phone-call
 * view and the avatar wrapper to the holder's handlers. reset clears the four fields again. Every
 * lookup is required, so a row layout missing any of these ids fails during inject, and the
 * message names the quoted field or method.
 */
package com.dalvadex.babychat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class FriendListWrappedAdapter$ContactViewHolder$$ViewInjector<T extends FriendListWrappedAdapter.ContactViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
    view = finder.findRequiredView(source, R.id.phone_call, "field 'mAction' and method 'onPhoneCallClick'");
    target.mAction = finder.castView(view, R.id.phone_call, "field 'mAction'");
    // The debounced listener forwards a tap on the call button to onPhoneCallClick with the tapped
    // view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPhoneCallClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.notification, "field 'mNotification'");
    target.mNotification = view;
    view = finder.findRequiredView(source, R.id.avatar_wrapper, "method 'onAvatarClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAvatarClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mNickname = null;
    target.mAction = null;
    target.mNotification = null;
  }
}
