/*
 * Binds the count text view of the data-center screen and sends clicks on three required views to
 * the activity's OnClick, each through its own debouncing listener.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class DataCenterActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.DataCenterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data_number_text, "field 'data_number'");
    target.data_number = (TextView) finder.castView(view, R.id.data_number_text, "field 'data_number'");
    // One method receives all three clicks and tells them apart by view id.
    // DebouncingOnClickListener ignores a second tap that comes too soon after the first.
    view = finder.findRequiredView(source, R.id.datacenter_buy, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.datacenter_cygl, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relativelayout_datacenter, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the bound field is cleared; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.data_number = null;
  }
}
