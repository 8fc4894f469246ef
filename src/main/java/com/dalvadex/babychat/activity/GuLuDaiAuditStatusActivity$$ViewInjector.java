/*
 * Binds the single button of GuLuDaiAuditStatusActivity in inject, where a missing or mistyped
 * view raises an error naming the field. reset nulls that field again.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class GuLuDaiAuditStatusActivity$$ViewInjector<T extends GuLuDaiAuditStatusActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guludai_apply_button, "field 'guludaiApplyButton'");
    target.guludaiApplyButton = (Button) finder.castView(view, R.id.guludai_apply_button, "field 'guludaiApplyButton'");
  }

  @Override public void reset(T target) {
    target.guludaiApplyButton = null;
  }
}
