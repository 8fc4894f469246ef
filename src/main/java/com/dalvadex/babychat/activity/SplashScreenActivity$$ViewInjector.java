/*
 * Binds SplashScreenActivity's tip TextView. inject looks up R.id.txtTip, throwing an exception if
 * it is absent or not a TextView, and stores it in txtTip; reset sets the field back to null.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class SplashScreenActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.SplashScreenActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTip, "field 'txtTip'");
    target.txtTip = (TextView) finder.castView(view, R.id.txtTip, "field 'txtTip'");
  }

  @Override public void reset(T target) {
    target.txtTip = null;
  }
}
