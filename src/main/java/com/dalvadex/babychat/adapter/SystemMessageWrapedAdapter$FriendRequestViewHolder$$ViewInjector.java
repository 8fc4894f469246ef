/*
 * Binds the avatar and nickname views of a friend-verification row to FriendRequestViewHolder and
 * wires the access_friend and not_access_friend buttons to its onActionClick. Both buttons use
 * ButterKnife's DebouncingOnClickListener, which ignores clicks that follow too quickly after one
 * already being handled.
 */
package com.dalvadex.babychat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class SystemMessageWrapedAdapter$FriendRequestViewHolder$$ViewInjector<T extends SystemMessageWrapedAdapter.FriendRequestViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
    // Both buttons call the same method; the clicked view is passed on so onActionClick can tell
    // them apart by id.
    view = finder.findRequiredView(source, R.id.access_friend, "method 'onActionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onActionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.not_access_friend, "method 'onActionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onActionClick(p0);
        }
      });
  }

  /**
   * Only the two fields are cleared; the click listeners stay on the buttons.
   */
  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mNickname = null;
  }
}
