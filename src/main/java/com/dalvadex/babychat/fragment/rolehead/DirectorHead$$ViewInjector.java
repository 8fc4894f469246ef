/*
 * Binds DirectorHead to its inflated header. It looks up the school-name text view and assigns it
 * to the target, then puts a debouncing click listener on each of eight views, and every listener
 * forwards to the target's single onClick. inject must run after the header view exists, since
 * every lookup searches source.
 */
package com.dalvadex.babychat.fragment.rolehead;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class DirectorHead$$ViewInjector<T extends DirectorHead> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids makes inject throw instead of
   * leaving a null field. The quoted description names the binding in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtSchoolName, "field 'txtSchoolName'");
    // castView converts to the field's TextView type, so a view of another type under this id
    // fails the injection here.
    target.txtSchoolName = finder.castView(view, R.id.txtSchoolName, "field 'txtSchoolName'");
    // The view variable is reused for every id, and all listeners call the same onClick, so
    // onClick must branch on the view id.
    view = finder.findRequiredView(source, R.id.main_yngg, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_fbgg, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_ywgl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_p_sp, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.laySchool, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_yfcg, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_kqjl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_p_course, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only txtSchoolName is cleared, so updateHeader must not run on this target again until inject
   * rebinds it.
   */
  @Override public void reset(T target) {
    target.txtSchoolName = null;
  }
}
