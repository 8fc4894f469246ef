/*
 * Binds the three views of one relation row, the avatar, label and check image, to a ViewHolder;
 * reset clears them again.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class UpdateBabyProfileActivity$RelationAdapter$ViewHolder$$ViewInjector<T extends UpdateBabyProfileActivity.RelationAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup raises an error instead of returning null when the row layout lacks the id, so
    // all three fields are set once inject returns.
    view = finder.findRequiredView(source, R.id.item_person_invite_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.item_person_invite_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.item_person_invite_txt, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.item_person_invite_txt, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.item_person_invite_image, "field 'img'");
    target.img = finder.castView(view, R.id.item_person_invite_image, "field 'img'");
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.mTextView = null;
    target.img = null;
  }
}
