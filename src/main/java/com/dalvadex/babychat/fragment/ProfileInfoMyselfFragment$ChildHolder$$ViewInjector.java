/*
 * Binds a child row holder's avatar image and name text to views found in the row view it is
 * given, and clears both fields on reset.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

/**
 * findRequiredView fails with the quoted field name if the row layout lacks either id, so the
 * layout used by ChildHolder.init must contain both.
 */
public class ProfileInfoMyselfFragment$ChildHolder$$ViewInjector<T extends com.dalvadex.babychat.fragment.ProfileInfoMyselfFragment.ChildHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_babyinfo_avatar, "field 'img'");
    target.img = finder.castView(view, R.id.item_babyinfo_avatar, "field 'img'");
    view = finder.findRequiredView(source, R.id.item_babyinfo_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.item_babyinfo_name, "field 'txtName'");
  }

  @Override public void reset(T target) {
    target.img = null;
    target.txtName = null;
  }
}
