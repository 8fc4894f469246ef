/*
 * Binds a HomeDirectorFragment.DirectorHeaderHolder to its inflated header view. inject looks up
 * each required view in source, stores three of them in the holder's fields, and attaches a click
 * listener to seven more that forwards to the matching holder method. reset undoes only the field
 * assignments.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class HomeDirectorFragment$DirectorHeaderHolder$$ViewInjector<T extends HomeDirectorFragment.DirectorHeaderHolder> extends HomeFragment$HeaderHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the inherited HeaderHolder fields are set before the
    // director-specific ones.
    super.inject(finder, target, source);
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout without
    // any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.home_control_panel, "field 'mControlPanel'");
    target.mControlPanel = view;
    view = finder.findRequiredView(source, R.id.text_subject, "field 'textsubject'");
    // castView converts the found View to the declared field type and reports the field name if
    // the type does not match.
    target.textsubject = finder.castView(view, R.id.text_subject, "field 'textsubject'");
    view = finder.findRequiredView(source, R.id.text_con_num, "field 'textnum'");
    target.textnum = finder.castView(view, R.id.text_con_num, "field 'textnum'");
    view = finder.findRequiredView(source, R.id.main_yngg, "method 'onDircetorynggClick'");
    // DebouncingOnClickListener calls doClick for the first of several rapid taps and drops the
    // others until it re-arms.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDircetorynggClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_fbgg, "method 'onDircetorfbggClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDircetorfbggClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_sjzx, "method 'onDircetorsjzxClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDircetorsjzxClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_xcby, "method 'onDircetorxcbyClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDircetorxcbyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_email, "method 'onDircetoremailClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDircetoremailClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_jsjy, "method 'onDircetorjsjyClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDircetorjsjyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_news, "method 'onDircetordiscussClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDircetordiscussClick(p0);
      }
    });
  }

  /**
   * Only the three field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.mControlPanel = null;
    target.textsubject = null;
    target.textnum = null;
  }
}
