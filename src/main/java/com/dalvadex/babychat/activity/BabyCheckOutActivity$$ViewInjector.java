/*
 * Attaches the attendance screen's pager and two radio buttons to a BabyCheckOutActivity and
 * stores all three in the target's fields. Both buttons' clicks go to the same OnClick method,
 * which tells them apart by view id. reset nulls all three fields.
 */
package com.dalvadex.babychat.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class BabyCheckOutActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.BabyCheckOutActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    // This view is both stored and given a listener, so the description names the field and the
    // method together for the lookup error.
    view = finder.findRequiredView(source, R.id.btnCheckIn, "field 'btnCheckIn' and method 'OnClick'");
    target.btnCheckIn = (RadioButton) finder.castView(view, R.id.btnCheckIn, "field 'btnCheckIn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnCheckOut, "field 'btnCheckOut' and method 'OnClick'");
    target.btnCheckOut = (RadioButton) finder.castView(view, R.id.btnCheckOut, "field 'btnCheckOut'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.btnCheckIn = null;
    target.btnCheckOut = null;
  }
}
