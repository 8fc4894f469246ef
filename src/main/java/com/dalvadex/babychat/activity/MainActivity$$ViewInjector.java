/*
 * Binds MainActivity's drawer layout and tab host fields to views found by ID in the given source,
 * and wires the left title-bar area's click to OnLeftClick through a debouncing listener. reset
 * nulls the two view fields but leaves the click listener attached.
 */
package com.dalvadex.babychat.activity;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a missing view makes the finder fail with the quoted field or
   * method description instead of leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.lay_left, "method 'OnLeftClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnLeftClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mDrawerLayout = null;
    target.mTabHost = null;
  }
}
