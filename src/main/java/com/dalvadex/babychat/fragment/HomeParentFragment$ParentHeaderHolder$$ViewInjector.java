/*
 * Binds the parent home header's views and click handlers onto a ParentHeaderHolder. inject first
 * lets the base header injector bind the shared header fields. It then casts four views into the
 * holder's fields and attaches debounced click listeners to seven views, each forwarding to one of
 * the holder's click methods. reset clears the same four fields after the base reset.
 * findRequiredView is used for every lookup, so a layout that lacks any of these ids fails during
 * inject instead of leaving a null field.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class HomeParentFragment$ParentHeaderHolder$$ViewInjector<T extends HomeParentFragment.ParentHeaderHolder> extends HomeFragment$HeaderHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base call binds the HeaderHolder fields first, so this class only binds the
    // parent-specific ones.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.home_avatar_baby_record, "field 'mBabyAvatar'");
    target.mBabyAvatar = finder.castView(view, R.id.home_avatar_baby_record, "field 'mBabyAvatar'");
    view = finder.findRequiredView(source, R.id.text_subject, "field 'textsubject'");
    target.textsubject = finder.castView(view, R.id.text_subject, "field 'textsubject'");
    view = finder.findRequiredView(source, R.id.text_con_num, "field 'textnum'");
    target.textnum = finder.castView(view, R.id.text_con_num, "field 'textnum'");
    // main_p_class serves as both a field and a click target, so the one view it finds is cast
    // into classname and also gets the listener.
    view = finder.findRequiredView(source, R.id.main_p_class, "field 'classname' and method 'onParentClassClick'");
    target.classname = finder.castView(view, R.id.main_p_class, "field 'classname'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still
    // inside its debounce window. A quick double tap therefore opens one dialog or activity, not
    // two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onParentClassClick(p0);
        }
      });
    // This view and the views below only receive listeners, and no field keeps a reference to
    // them.
    view = finder.findRequiredView(source, R.id.home_baby_record_block, "method 'onBabyRecordClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBabyRecordClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_news, "method 'onParentdiscussClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onParentdiscussClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_p_gg, "method 'onParentggClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onParentggClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_p_sp, "method 'onParentspClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onParentspClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_p_kcb, "method 'onParentkcbClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onParentkcbClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_p_zy, "method 'onParentzyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onParentzyClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    // Only the four fields set in inject are nulled. The click listeners stay attached to their
    // views.
    super.reset(target);

    target.mBabyAvatar = null;
    target.textsubject = null;
    target.textnum = null;
    target.classname = null;
  }
}
