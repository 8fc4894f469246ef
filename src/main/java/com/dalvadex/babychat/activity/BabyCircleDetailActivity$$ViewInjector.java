/*
 * Wires the back view of a BabyCircleDetailActivity to its textviewback method through a
 * debouncing click listener. No views are stored in fields, so reset has nothing to clear.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class BabyCircleDetailActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.BabyCircleDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'textviewback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.textviewback(p0);
        }
      });
  }

  @Override public void reset(T target) {
  }
}
