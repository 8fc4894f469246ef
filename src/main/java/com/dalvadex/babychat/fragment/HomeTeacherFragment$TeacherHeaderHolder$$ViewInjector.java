/*
 * Binds the teacher header holder's views and clicks on top of the base header holder's bindings,
 * which run first through super.inject. Each id is looked up as a required view in the source,
 * cast into a holder field where the holder has one, and clickable views get debouncing listeners
 * that forward to holder methods. reset clears this level's four view fields after the base fields
 * are cleared.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class HomeTeacherFragment$TeacherHeaderHolder$$ViewInjector<T extends HomeTeacherFragment.TeacherHeaderHolder> extends HomeFragment$HeaderHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.home_control_panel, "field 'mControlPanel'");
    target.mControlPanel = (View) view;
    // The no_crete_text view is both stored as noControlPanel and wired to
    // onteacherjoinButtonClick. Later setOnClickListener calls on it in the fragment replace this
    // debounced listener.
    view = finder.findRequiredView(source, R.id.no_crete_text, "field 'noControlPanel' and method 'onteacherjoinButtonClick'");
    target.noControlPanel = finder.castView(view, R.id.no_crete_text, "field 'noControlPanel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onteacherjoinButtonClick(
            view);
        }
      });
    view = finder.findRequiredView(source, R.id.text_subject, "field 'textsubject'");
    target.textsubject = finder.castView(view, R.id.text_subject, "field 'textsubject'");
    view = finder.findRequiredView(source, R.id.text_con_num, "field 'textnum'");
    target.textnum = finder.castView(view, R.id.text_con_num, "field 'textnum'");
    // The three panel buttons share one handler, onPanelButtonClick, which tells them apart by
    // view id. Only main_news goes to a separate handler.
    view = finder.findRequiredView(source, R.id.main_t_bzzy, "method 'onPanelButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onPanelButtonClick(
            view);
        }
      });
    view = finder.findRequiredView(source, R.id.main_t_xyrw, "method 'onPanelButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onPanelButtonClick(
            view);
        }
      });
    view = finder.findRequiredView(source, R.id.main_t_yngg, "method 'onPanelButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onPanelButtonClick(
            view);
        }
      });
    view = finder.findRequiredView(source, R.id.main_news, "method 'onTeacherdiscussClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onTeacherdiscussClick(
            view);
        }
      });
  }

  /**
   * Only the fields are nulled here; the click listeners set in inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mControlPanel = null;
    target.noControlPanel = null;
    target.textsubject = null;
    target.textnum = null;
  }
}
