/*
 * Fills a SearchViewHolder's six view fields from its inflated row by id, casting each to the
 * field's type, and clears them on reset.
 */
package com.dalvadex.babychat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class GoodsWrappedAdapter$SearchViewHolder$$ViewInjector<T extends GoodsWrappedAdapter.SearchViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a missing img, name, gprice, price, sell or scan id fails at
   * injection time.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.gprice, "field 'mGprice'");
    target.mGprice = finder.castView(view, R.id.gprice, "field 'mGprice'");
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.sell, "field 'mSell'");
    target.mSell = finder.castView(view, R.id.sell, "field 'mSell'");
    view = finder.findRequiredView(source, R.id.scan, "field 'mScan'");
    target.mScan = finder.castView(view, R.id.scan, "field 'mScan'");
  }

  /**
   * Only the field references are cleared; the views themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.mImg = null;
    target.mName = null;
    target.mGprice = null;
    target.mPrice = null;
    target.mSell = null;
    target.mScan = null;
  }
}
