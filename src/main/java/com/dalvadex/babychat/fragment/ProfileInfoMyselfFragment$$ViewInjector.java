/*
 * Binds the profile fragment's fields to the views of its inflated layout and routes six clickable
 * views to the fragment's single OnClick method. inject looks up each view by id in the source,
 * casts it to the field's type and stores it on the target. Where a click binding exists, a
 * debouncing listener forwards the clicked view to target.OnClick, which switches on the view id.
 * reset clears the stored view fields so the target stops holding views after teardown.
 */
package com.dalvadex.babychat.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class ProfileInfoMyselfFragment$$ViewInjector<T extends com.dalvadex.babychat.fragment.ProfileInfoMyselfFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field or method if the id is
   * absent from the source, so every listed id must exist in the layout passed to inject. target
   * is final because the anonymous listeners below capture it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.info_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.info_nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.info_nickname, "field 'mNickname'");
    view = finder.findRequiredView(source, R.id.info_phonenum, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.info_phonenum, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.info_short_codes, "field 'mShortCodes'");
    target.mShortCodes = finder.castView(view, R.id.info_short_codes, "field 'mShortCodes'");
    view = finder.findRequiredView(source, R.id.info_myjifennum, "field 'info_myjifennum'");
    target.info_myjifennum = finder.castView(view, R.id.info_myjifennum, "field 'info_myjifennum'");
    view = finder.findRequiredView(source, R.id.myjifen, "field 'myintegrate'");
    target.myintegrate = finder.castView(view, R.id.myjifen, "field 'myintegrate'");
    // This id is both stored as a field and used for a click binding, so one lookup serves both
    // the cast assignment and the listener.
    view = finder.findRequiredView(source, R.id.info_user_integrate, "field 'user_integrate' and method 'OnClick'");
    target.user_integrate = finder.castView(view, R.id.info_user_integrate, "field 'user_integrate'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap does not open two dialogs or screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.info_usergroup, "field 'mUserGroup'");
    target.mUserGroup = finder.castView(view, R.id.info_usergroup, "field 'mUserGroup'");
    view = finder.findRequiredView(source, R.id.info_sign, "field 'mSign'");
    target.mSign = finder.castView(view, R.id.info_sign, "field 'mSign'");
    // Fields declared as plain View need no cast, so the found view is assigned directly.
    view = finder.findRequiredView(source, R.id.info_baby_block, "field 'layBaby'");
    target.layBaby = view;
    view = finder.findRequiredView(source, R.id.user_iofo_add_child, "field 'layAddChild' and method 'OnClick'");
    target.layAddChild = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layChilds, "field 'layChilds'");
    target.layChilds = finder.castView(view, R.id.layChilds, "field 'layChilds'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe, "field 'mRefreshLayout'");
    // These four ids are bound only for clicks and have no field on the target; their listeners
    // stay attached after reset.
    view = finder.findRequiredView(source, R.id.layNickname, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.short_codes_view, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.info_sign_block, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.info_usergroup_block, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Nulls the same thirteen view fields that inject assigns, leaving click listeners on the views
   * untouched.
   */
  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mNickname = null;
    target.mPhoneNumber = null;
    target.mShortCodes = null;
    target.info_myjifennum = null;
    target.myintegrate = null;
    target.user_integrate = null;
    target.mUserGroup = null;
    target.mSign = null;
    target.layBaby = null;
    target.layAddChild = null;
    target.layChilds = null;
    target.mRefreshLayout = null;
  }
}
