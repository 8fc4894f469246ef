/*
 * Binds the order centre's ViewPager and its two radio buttons from the source view into the
 * activity's fields, and nulls all three on reset.
 */
package com.dalvadex.babychat.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class OrderCenterActivity$$ViewInjector<T extends OrderCenterActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pager is bound from the view with id order_center_actionbar; castView casts that view to
    // the field's ViewPager type.
    view = finder.findRequiredView(source, R.id.order_center_actionbar, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.order_center_actionbar, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.btnAll, "field 'btnAll'");
    target.btnAll = finder.castView(view, R.id.btnAll, "field 'btnAll'");
    view = finder.findRequiredView(source, R.id.btnWaitPay, "field 'btnWaitPay'");
    target.btnWaitPay = finder.castView(view, R.id.btnWaitPay, "field 'btnWaitPay'");
  }

  @Override
  public void reset(T target) {
    target.mViewPager = null;
    target.btnAll = null;
    target.btnWaitPay = null;
  }
}
