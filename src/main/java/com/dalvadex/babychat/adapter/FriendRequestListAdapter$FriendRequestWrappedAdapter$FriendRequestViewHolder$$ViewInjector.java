/*
 * Connects a friend request row to its holder: it finds the avatar and nickname views in the
 * inflated row and stores them in the holder's fields. Clicks on the avatar go to onAvatarClick,
 * and clicks on both the access_friend and not_access_friend views go to onActionClick. reset
 * drops the two view references again.
 */
package com.dalvadex.babychat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class FriendRequestListAdapter$FriendRequestWrappedAdapter$FriendRequestViewHolder$$ViewInjector<T extends FriendRequestListAdapter.FriendRequestWrappedAdapter.FriendRequestViewHolder>
    implements ButterKnife.Injector<T> {

  /**
   * Each findRequiredView call fails if its id is missing from source, so the row layout must
   * contain all four ids before any field or listener is usable.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onAvatarClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
    view = finder.findRequiredView(source, R.id.access_friend, "method 'onActionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
    // Shares onActionClick with access_friend, so the holder must tell the two buttons apart by
    // the clicked view's id.
    view = finder.findRequiredView(source, R.id.not_access_friend, "method 'onActionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
  }

  /**
   * Only the two field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mNickname = null;
  }
}
