/*
 * Wires one friend-request row: it finds the avatar, nickname and content views and stores them in
 * the holder's fields. Avatar taps go to onClick. Both the accept button and the reject button go
 * to the single onActionClick, which tells them apart by view id. Clicks pass through
 * DebouncingOnClickListener, which ignores a click that follows too closely on another. reset
 * clears only the three fields, and the listeners stay on the views.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class SystemMessageActivity$SystemMessageWrapedAdapter$FriendRequestViewHolder$$ViewInjector<T extends com.dalvadex.babychat.fragment.SystemMessageActivity.SystemMessageWrapedAdapter.FriendRequestViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    // The accept and reject buttons are never stored in fields; they only receive listeners, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.access_friend, "method 'onActionClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onActionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.not_access_friend, "method 'onActionClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onActionClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mNickname = null;
    target.mContent = null;
  }
}
