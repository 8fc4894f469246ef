/*
 * Wires the address form's views into an AddressDetailActivity instance by layout id. inject looks
 * up each required view, casts it into the matching field and routes submit clicks to the
 * activity's onClick. reset clears those view fields again.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class AddressDetailActivity$$ViewInjector<T extends AddressDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup fails if the view is absent from source, so the layout must contain every listed
   * id; the quoted label names the field in that failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.medit, "field 'medit'");
    target.medit = finder.castView(view, R.id.medit, "field 'medit'");
    view = finder.findRequiredView(source, R.id.numberNo, "field 'numberNo'");
    target.numberNo = finder.castView(view, R.id.numberNo, "field 'numberNo'");
    view = finder.findRequiredView(source, R.id.postno, "field 'postno'");
    target.postno = finder.castView(view, R.id.postno, "field 'postno'");
    view = finder.findRequiredView(source, R.id.provice, "field 'provice'");
    target.provice = finder.castView(view, R.id.provice, "field 'provice'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.address_detail, "field 'address_detail'");
    target.address_detail = finder.castView(view, R.id.address_detail, "field 'address_detail'");
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    // A debouncing listener drops taps that follow each other too closely, so a quick double tap
    // on submit yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the injected fields are nulled; the click listener on submit is left on the view.
   */
  @Override public void reset(T target) {
    target.medit = null;
    target.numberNo = null;
    target.postno = null;
    target.provice = null;
    target.city = null;
    target.area = null;
    target.address_detail = null;
  }
}
