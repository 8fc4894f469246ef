/*
 * Binds the views of LoanApplyActivity for ButterKnife. inject looks up each required view in
 * source by resource id and casts it into the matching target field, and reset sets the same ten
 * fields back to null. findRequiredView fails, quoting the field description, when an id is
 * missing from the layout. So every one of the ten ids must exist in activity_guludai_apply before
 * inject runs, which is why LoanApplyActivity calls ButterKnife.inject(this) right after
 * setContentView.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class LoanApplyActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.LoanApplyActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs through ButterKnife.inject(this), so source is the activity itself and each lookup
   * searches its content view. castView converts to the field's declared type, so an id bound to a
   * different widget type fails here rather than at first use.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guludai_apply_tag, "field 'guludaiApplyTag'");
    target.guludaiApplyTag = finder.castView(view, R.id.guludai_apply_tag, "field 'guludaiApplyTag'");
    view = finder.findRequiredView(source, R.id.guludai_apply_button_up, "field 'guludaiApplyButtonUp'");
    target.guludaiApplyButtonUp = finder.castView(view, R.id.guludai_apply_button_up, "field 'guludaiApplyButtonUp'");
    view = finder.findRequiredView(source, R.id.guludai_apply_button_down, "field 'guludaiApplyButtonDown'");
    target.guludaiApplyButtonDown = finder.castView(view, R.id.guludai_apply_button_down, "field 'guludaiApplyButtonDown'");
    view = finder.findRequiredView(source, R.id.image_step_one, "field 'imageStepOne'");
    target.imageStepOne = finder.castView(view, R.id.image_step_one, "field 'imageStepOne'");
    view = finder.findRequiredView(source, R.id.image_step_one_view, "field 'imageStepOneView'");
    target.imageStepOneView = finder.castView(view, R.id.image_step_one_view, "field 'imageStepOneView'");
    view = finder.findRequiredView(source, R.id.image_step_two, "field 'imageStepTwo'");
    target.imageStepTwo = finder.castView(view, R.id.image_step_two, "field 'imageStepTwo'");
    view = finder.findRequiredView(source, R.id.image_step_two_view, "field 'imageStepTwoView'");
    target.imageStepTwoView = finder.castView(view, R.id.image_step_two_view, "field 'imageStepTwoView'");
    view = finder.findRequiredView(source, R.id.image_step_three, "field 'imageStepThree'");
    target.imageStepThree = finder.castView(view, R.id.image_step_three, "field 'imageStepThree'");
    view = finder.findRequiredView(source, R.id.image_step_three_view, "field 'imageStepThreeView'");
    target.imageStepThreeView = finder.castView(view, R.id.image_step_three_view, "field 'imageStepThreeView'");
    view = finder.findRequiredView(source, R.id.image_step_four, "field 'imageStepFour'");
    target.imageStepFour = finder.castView(view, R.id.image_step_four, "field 'imageStepFour'");
  }

  /**
   * Undoes inject field by field so the target drops its view references; each field assigned in
   * inject has a matching null here.
   */
  @Override public void reset(T target) {
    target.guludaiApplyTag = null;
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
