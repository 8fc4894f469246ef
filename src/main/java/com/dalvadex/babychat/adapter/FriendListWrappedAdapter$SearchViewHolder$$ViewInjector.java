/*
 * Binds a SearchViewHolder to its row. inject finds the required avatar, nickname and add-friend
 * views and stores the first two in the holder. Taps on the avatar and on the add-friend button go
 * to the holder's handlers. reset nulls the two stored fields.
 */
package com.dalvadex.babychat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class FriendListWrappedAdapter$SearchViewHolder$$ViewInjector<T extends FriendListWrappedAdapter.SearchViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onAvatarClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAvatarClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
    // The add-friend button only gets a listener and is not stored in a field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.add_friend, "method 'onActionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onActionClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mNickname = null;
  }
}
