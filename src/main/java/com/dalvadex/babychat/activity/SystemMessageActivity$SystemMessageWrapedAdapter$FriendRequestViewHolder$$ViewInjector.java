/*
 * Wires up one join-request row for FriendRequestViewHolder. inject fills mAvatar, mNickname and
 * mContent from the row's required views. A tap on the avatar goes to onClick, and taps on both
 * the accept view and the reject view go to onActionClick, which tells them apart by view id.
 * reset nulls the three fields only and leaves the listeners on the views.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class SystemMessageActivity$SystemMessageWrapedAdapter$FriendRequestViewHolder$$ViewInjector<T extends SystemMessageActivity.SystemMessageWrapedAdapter.FriendRequestViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    // The debouncing listener ignores rapid repeat taps, so one tap sends one accept, reject or
    // profile action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.access_friend, "method 'onActionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.not_access_friend, "method 'onActionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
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
