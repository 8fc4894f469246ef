/*
 * Binds the seven view fields of User_integrateActivity from its layout and clears them again.
 * inject looks up each id in the source and fails with the field description if a required view is
 * missing; it then casts the view to the field's type. reset sets every field back to null.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class User_integrateActivity$$ViewInjector<T extends User_integrateActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.integrate_mark, "field 'integrate_mark'");
    target.integrate_mark = finder.castView(view, R.id.integrate_mark, "field 'integrate_mark'");
    // The field integrate_img is bound to the view with id integrate_grade_, and fiower_gradeimg
    // below is bound to flower_grade, so field names and ids differ.
    view = finder.findRequiredView(source, R.id.integrate_grade_, "field 'integrate_img'");
    target.integrate_img = finder.castView(view, R.id.integrate_grade_, "field 'integrate_img'");
    view = finder.findRequiredView(source, R.id.bud_grade, "field 'bud_gradeimg'");
    target.bud_gradeimg = finder.castView(view, R.id.bud_grade, "field 'bud_gradeimg'");
    view = finder.findRequiredView(source, R.id.tree_grade, "field 'tree_gradeimg'");
    target.tree_gradeimg = finder.castView(view, R.id.tree_grade, "field 'tree_gradeimg'");
    view = finder.findRequiredView(source, R.id.flower_grade, "field 'fiower_gradeimg'");
    target.fiower_gradeimg = finder.castView(view, R.id.flower_grade, "field 'fiower_gradeimg'");
    view = finder.findRequiredView(source, R.id.fruit_grade, "field 'fruit_gradeimg'");
    target.fruit_gradeimg = finder.castView(view, R.id.fruit_grade, "field 'fruit_gradeimg'");
    view = finder.findRequiredView(source, R.id.integrate_relative, "field 'integrate_relative'");
    target.integrate_relative = finder.castView(view, R.id.integrate_relative, "field 'integrate_relative'");
  }

  /**
   * Drops the view references so the target no longer holds them.
   */
  @Override public void reset(T target) {
    target.integrate_mark = null;
    target.integrate_img = null;
    target.bud_gradeimg = null;
    target.tree_gradeimg = null;
    target.fiower_gradeimg = null;
    target.fruit_gradeimg = null;
    target.integrate_relative = null;
  }
}
