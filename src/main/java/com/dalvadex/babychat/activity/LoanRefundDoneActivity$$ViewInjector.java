/*
 * Binds the two text views of LoanRefundDoneActivity by id, failing if either is absent from the
 * layout.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class LoanRefundDoneActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.LoanRefundDoneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTime, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txtTime, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txtMoney, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txtMoney, "field 'txtMoney'");
  }

  /**
   * Must clear exactly the two fields that inject sets.
   */
  @Override public void reset(T target) {
    target.txtTime = null;
    target.txtMoney = null;
  }
}
