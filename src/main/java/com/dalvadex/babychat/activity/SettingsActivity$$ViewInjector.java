/*
 * Connects SettingsActivity to its layout. inject stores the version TextView in mVersion and
 * gives five rows a debounced click listener that passes the tapped view to onFunctionClick, which
 * tells the rows apart by view id. reset undoes only the field binding.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class SettingsActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.SettingsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming "field 'mVersion'" when the id is absent from
    // the source, and castView does the same if the view is not a TextView, so a layout change
    // fails at inject time instead of leaving a null for later.
    view = finder.findRequiredView(source, R.id.settings_version_value, "field 'mVersion'");
    target.mVersion = (TextView) finder.castView(view, R.id.settings_version_value, "field 'mVersion'");
    view = finder.findRequiredView(source, R.id.settings_version, "method 'onFunctionClick'");
    // DebouncingOnClickListener drops a rapid second tap, so a double tap does not open two
    // screens or send two requests. The same forwarding pattern repeats for the remaining four
    // rows below.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFunctionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settings_new_message_alert, "method 'onFunctionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFunctionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settings_change_password, "method 'onFunctionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFunctionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settings_about, "method 'onFunctionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFunctionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settings_logout, "method 'onFunctionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFunctionClick(p0);
        }
      });
  }

  /**
   * Only the field is cleared; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.mVersion = null;
  }
}
