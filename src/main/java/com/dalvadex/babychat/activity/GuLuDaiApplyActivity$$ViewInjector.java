/*
 * Wires the nine view fields of GuLuDaiApplyActivity to their layout views and clears them again.
 * inject looks up each id through the ButterKnife Finder, which fails if a view is missing, then
 * casts it to the field's declared type. reset nulls the same nine fields so the views are no
 * longer held by the activity.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

/**
 * Generic over GuLuDaiApplyActivity and its subclasses, so the same binding serves any of them.
 */
public class GuLuDaiApplyActivity$$ViewInjector<T extends GuLuDaiApplyActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls first finds the required view under source, then casts it. The quoted field
   * name only appears in the error raised when the id is absent or the view has another type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guludai_apply_button_up, "field 'guludaiApplyButtonUp'");
    target.guludaiApplyButtonUp = (Button) finder.castView(view, R.id.guludai_apply_button_up, "field 'guludaiApplyButtonUp'");
    view = finder.findRequiredView(source, R.id.guludai_apply_button_down, "field 'guludaiApplyButtonDown'");
    target.guludaiApplyButtonDown = (Button) finder.castView(view, R.id.guludai_apply_button_down, "field 'guludaiApplyButtonDown'");
    view = finder.findRequiredView(source, R.id.image_step_one, "field 'imageStepOne'");
    target.imageStepOne = (ImageView) finder.castView(view, R.id.image_step_one, "field 'imageStepOne'");
    view = finder.findRequiredView(source, R.id.image_step_one_view, "field 'imageStepOneView'");
    target.imageStepOneView = (ImageView) finder.castView(view, R.id.image_step_one_view, "field 'imageStepOneView'");
    view = finder.findRequiredView(source, R.id.image_step_two, "field 'imageStepTwo'");
    target.imageStepTwo = (ImageView) finder.castView(view, R.id.image_step_two, "field 'imageStepTwo'");
    view = finder.findRequiredView(source, R.id.image_step_two_view, "field 'imageStepTwoView'");
    target.imageStepTwoView = (ImageView) finder.castView(view, R.id.image_step_two_view, "field 'imageStepTwoView'");
    view = finder.findRequiredView(source, R.id.image_step_three, "field 'imageStepThree'");
    target.imageStepThree = (ImageView) finder.castView(view, R.id.image_step_three, "field 'imageStepThree'");
    view = finder.findRequiredView(source, R.id.image_step_three_view, "field 'imageStepThreeView'");
    target.imageStepThreeView = (ImageView) finder.castView(view, R.id.image_step_three_view, "field 'imageStepThreeView'");
    view = finder.findRequiredView(source, R.id.image_step_four, "field 'imageStepFour'");
    target.imageStepFour = (ImageView) finder.castView(view, R.id.image_step_four, "field 'imageStepFour'");
  }

  /**
   * Sets every field filled by inject back to null, the two buttons and the seven step images, in
   * the same order as inject.
   */
  @Override public void reset(T target) {
    target.guludaiApplyButtonUp = null;
    target.guludaiApplyButtonDown = null;
    target.imageStepOne = null;
    target.imageStepOneView = null;
    target.imageStepTwo = null;
    target.imageStepTwoView = null;
    target.imageStepThree = null;
    target.imageStepThreeView = null;
    target.imageStepFour = null;
  }
}
