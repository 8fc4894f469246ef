/*
 * Binds the profile screen's layout views to the activity's fields and wires five click handlers
 * through debouncing listeners, which drop repeated taps that come in quick succession. inject
 * runs against a source whose layout is already set, so findRequiredView can fail at once when an
 * id is absent instead of leaving a null field. reset clears only the view fields; the click
 * listeners stay attached to the views.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class UpdateBabyProfileActivity$$ViewInjector<T extends UpdateBabyProfileActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the error raised when the id is missing from the
    // layout or the view has the wrong type, which is why it names the field it was meant for.
    view = finder.findRequiredView(source, R.id.baby_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.baby_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.baby_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.baby_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.baby_sex_radio_group, "field 'mSexRadioGroup'");
    target.mSexRadioGroup = finder.castView(view, R.id.baby_sex_radio_group, "field 'mSexRadioGroup'");
    // One lookup serves both the field and the click listener, so the handler is attached to the
    // same view object the field points to.
    view = finder.findRequiredView(source, R.id.baby_birthday, "field 'mBirthday' and method 'onBirthdayClick'");
    target.mBirthday = finder.castView(view, R.id.baby_birthday, "field 'mBirthday'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBirthdayClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.baby_zodiac, "field 'mZodiac'");
    target.mZodiac = finder.castView(view, R.id.baby_zodiac, "field 'mZodiac'");
    view = finder.findRequiredView(source, R.id.baby_class_info, "field 'mClassname'");
    target.mClassname = finder.castView(view, R.id.baby_class_info, "field 'mClassname'");
    view = finder.findRequiredView(source, R.id.create_baby_txt, "field 'create_baby_txt'");
    target.create_baby_txt = finder.castView(view, R.id.create_baby_txt, "field 'create_baby_txt'");
    view = finder.findRequiredView(source, R.id.update_baby_add_invite_view, "field 'update_baby_add_invite_view' and method 'onInvi'");
    // The field is stored as a plain View, so no cast is needed, and onInvi takes no argument, so
    // the clicked view is dropped.
    target.update_baby_add_invite_view = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onInvi();
        }
      });
    view = finder.findRequiredView(source, R.id.qxgz, "field 'qxgz' and method 'onQxgzClick'");
    target.qxgz = finder.castView(view, R.id.qxgz, "field 'qxgz'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onQxgzClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.swipe, "field 'mSwipe'");
    view = finder.findRequiredView(source, R.id.btnRecord, "field 'btnRecord' and method 'onRecordClick'");
    target.btnRecord = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRecordClick(p0);
        }
      });
    ((View) finder.findRequiredView(source, R.id.submit, "method 'onSubmitClick'"))
      .setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        // The submit button has no field, so its view is looked up only to attach this listener,
        // which calls onSubmitClick.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSubmitClick(p0);
        }
      });
  }

  /**
   * Nulls every bound field so the target no longer holds views once its layout is gone; the
   * submit view was never stored, so there is nothing to clear for it.
   */
  @Override public void reset(T target) {
    target.mAvatar = null;
    target.mName = null;
    target.mSexRadioGroup = null;
    target.mBirthday = null;
    target.mZodiac = null;
    target.mClassname = null;
    target.create_baby_txt = null;
    target.update_baby_add_invite_view = null;
    target.qxgz = null;
    target.mSwipe = null;
    target.btnRecord = null;
  }
}
