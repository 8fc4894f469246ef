/*
 * Binds the views of CourseDetailsActivity's layout to its fields and routes clicks on three of
 * them into its OnClick method. inject finds each id in the given source, casts it to the field's
 * type and stores it on the target. reset sets the same twelve fields back to null. The activity
 * relies on inject having run before any of these fields is touched, which is why its onCreate
 * calls ButterKnife.inject right after setContentView.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class CourseDetailsActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.CourseDetailsActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // missing from the source. So a layout that drops one of these ids stops the activity here
    // instead of leaving a null field to crash later.
    view = finder.findRequiredView(source, R.id.course_details_swipe_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.course_details_swipe_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView' and method 'OnClick'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    // The debouncing listener ignores a click that follows too soon after another, so a quick
    // double tap opens only one viewer. All three clickable views pass the raw View to
    // target.OnClick, which branches on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.course_details_name, "field 'courseDetailsName'");
    target.courseDetailsName = finder.castView(view, R.id.course_details_name, "field 'courseDetailsName'");
    view = finder.findRequiredView(source, R.id.course_details_joinno_totalno, "field 'joinnoTotalno'");
    target.joinnoTotalno = finder.castView(view, R.id.course_details_joinno_totalno, "field 'joinnoTotalno'");
    view = finder.findRequiredView(source, R.id.course_details_status, "field 'status'");
    target.status = finder.castView(view, R.id.course_details_status, "field 'status'");
    view = finder.findRequiredView(source, R.id.course_details_speaker, "field 'speaker'");
    target.speaker = finder.castView(view, R.id.course_details_speaker, "field 'speaker'");
    view = finder.findRequiredView(source, R.id.course_details_honor, "field 'honor'");
    target.honor = finder.castView(view, R.id.course_details_honor, "field 'honor'");
    view = finder.findRequiredView(source, R.id.course_details_joinEndTime, "field 'joinEndTime'");
    target.joinEndTime = finder.castView(view, R.id.course_details_joinEndTime, "field 'joinEndTime'");
    view = finder.findRequiredView(source, R.id.course_details_startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.course_details_startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.course_details_des, "field 'des'");
    target.des = finder.castView(view, R.id.course_details_des, "field 'des'");
    view = finder.findRequiredView(source, R.id.course_details_join_button, "field 'joinButton' and method 'OnClick'");
    target.joinButton = finder.castView(view, R.id.course_details_join_button, "field 'joinButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnCreate, "field 'btnCreate' and method 'OnClick'");
    target.btnCreate = finder.castView(view, R.id.btnCreate, "field 'btnCreate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that inject filled. Click listeners already set on the views are not
   * touched.
   */
  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.imageView = null;
    target.courseDetailsName = null;
    target.joinnoTotalno = null;
    target.status = null;
    target.speaker = null;
    target.honor = null;
    target.joinEndTime = null;
    target.startTime = null;
    target.des = null;
    target.joinButton = null;
    target.btnCreate = null;
  }
}
