/*
 * Wires the about screen's three clickable rows to their handler methods on the target activity.
 * For each row, inject finds the required view by id and installs a DebouncingOnClickListener that
 * passes the clicked view to the matching method. reset has nothing to undo because no fields are
 * assigned.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class AboutActivity$$ViewInjector<T extends AboutActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, so the layout ids and the
    // handler names must stay in step.
    view = finder.findRequiredView(source, R.id.terms_of_service, "method 'onAgreementClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAgreementClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.website, "method 'onwebsiteClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onwebsiteClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.customer_service, "method 'onPhoneCallClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPhoneCallClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
  }
}
