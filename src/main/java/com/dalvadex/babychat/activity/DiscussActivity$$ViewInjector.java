/*
 * Routes a click on the share view to DiscussActivity.onButtonClick through a debouncing listener.
 * reset clears nothing because this injector binds no fields.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class DiscussActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.DiscussActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share, "method 'onButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
  }
}
