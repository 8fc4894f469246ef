/*
 * Binds the three views that CourseListActivity marks with @InjectView to its fields, and routes
 * clicks on the two week-arrow layouts to the activity's onLeftWeekClick and onRightWeekClick
 * handlers. inject runs once the content view is set, and reset clears the same three fields.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class CourseListActivity$$ViewInjector<T extends CourseListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.courseList_week_left_btn, "field 'mLeftWeekBtn' and method 'onLeftWeekClick'");
    target.mLeftWeekBtn = finder.castView(view, R.id.courseList_week_left_btn, "field 'mLeftWeekBtn'");
    // The debouncing listener lets near-simultaneous clicks trigger the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onLeftWeekClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.courseList_week_right_btn, "field 'mRightWeekBtn' and method 'onRightWeekClick'");
    target.mRightWeekBtn = finder.castView(view, R.id.courseList_week_right_btn, "field 'mRightWeekBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onRightWeekClick(p0);
      }
    });
    // findRequiredView fails when an id is absent from the inflated layout, so all three ids must
    // exist there. This view gets a field but no click listener.
    view = finder.findRequiredView(source, R.id.courseList_week_text, "field 'txtWeek'");
    target.txtWeek = finder.castView(view, R.id.courseList_week_text, "field 'txtWeek'");
  }

  @Override public void reset(T target) {
    target.mLeftWeekBtn = null;
    target.mRightWeekBtn = null;
    target.txtWeek = null;
  }
}
