/*
 * Binds the add-identity screen's image flow layout into the activity's mImageFlow field during
 * inject, failing if that view is missing, and sets the field back to null on reset.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

import org.apmem.tools.layouts.FlowLayout;

public class AddIdentityActivity$$ViewInjector<T extends AddIdentityActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_identity_image_list, "field 'mImageFlow'");
    target.mImageFlow = finder.castView(view, R.id.add_identity_image_list, "field 'mImageFlow'");
  }

  @Override public void reset(T target) {
    target.mImageFlow = null;
  }
}
