/*
 * Binds the seven view fields of the baby profile screen and clears them again. inject looks up
 * each id in the source through the finder, which requires the view to be present, then casts it
 * to the field's declared type. reset nulls the same seven fields so the screen no longer holds
 * its views.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class BabyProfileActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.BabyProfileActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the inflated layout must contain all seven
    // ids before inject runs; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.baby_avatar, "field 'mBabyAvatar'");
    target.mBabyAvatar = finder.castView(view, R.id.baby_avatar, "field 'mBabyAvatar'");
    view = finder.findRequiredView(source, R.id.baby_name, "field 'mBabyName'");
    target.mBabyName = finder.castView(view, R.id.baby_name, "field 'mBabyName'");
    view = finder.findRequiredView(source, R.id.baby_sex, "field 'mBabySex'");
    target.mBabySex = finder.castView(view, R.id.baby_sex, "field 'mBabySex'");
    view = finder.findRequiredView(source, R.id.baby_birthday, "field 'mBabyBirthday'");
    target.mBabyBirthday = finder.castView(view, R.id.baby_birthday, "field 'mBabyBirthday'");
    // The field keeps its own spelling mBabyZodica while the id is baby_zodiac; the error text
    // follows the field name.
    view = finder.findRequiredView(source, R.id.baby_zodiac, "field 'mBabyZodica'");
    target.mBabyZodica = finder.castView(view, R.id.baby_zodiac, "field 'mBabyZodica'");
    view = finder.findRequiredView(source, R.id.baby_class_info, "field 'mBabyClassInfo'");
    target.mBabyClassInfo = finder.castView(view, R.id.baby_class_info, "field 'mBabyClassInfo'");
    view = finder.findRequiredView(source, R.id.baby_parent, "field 'mBabyParent'");
    target.mBabyParent = finder.castView(view, R.id.baby_parent, "field 'mBabyParent'");
  }

  /**
   * Only the fields set in inject are cleared; the views themselves are left as they are.
   */
  @Override public void reset(T target) {
    target.mBabyAvatar = null;
    target.mBabyName = null;
    target.mBabySex = null;
    target.mBabyBirthday = null;
    target.mBabyZodica = null;
    target.mBabyClassInfo = null;
    target.mBabyParent = null;
  }
}
