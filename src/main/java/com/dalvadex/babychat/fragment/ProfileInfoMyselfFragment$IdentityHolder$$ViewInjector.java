/*
 * Binds an identity row holder's name and status text views from the row view passed as source,
 * and clears both on reset.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

/**
 * Both ids must exist in the layout that IdentityHolder.init inflates, otherwise findRequiredView
 * fails naming the missing field.
 */
public class ProfileInfoMyselfFragment$IdentityHolder$$ViewInjector<T extends com.dalvadex.babychat.fragment.ProfileInfoMyselfFragment.IdentityHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtStatus, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txtStatus, "field 'txtStatus'");
  }

  @Override public void reset(T target) {
    target.txtName = null;
    target.txtStatus = null;
  }
}
