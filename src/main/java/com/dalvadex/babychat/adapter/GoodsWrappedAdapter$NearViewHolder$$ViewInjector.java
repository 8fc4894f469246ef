/*
 * Fills a NearViewHolder's seven view fields from an inflated near-goods row by id, casting each
 * view found to the field's type. reset clears them again.
 */
package com.dalvadex.babychat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class GoodsWrappedAdapter$NearViewHolder$$ViewInjector<T extends GoodsWrappedAdapter.NearViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every id is required, so a layout lacking any of img, name, gprice, price, addr, dis or scan
   * fails here rather than later in bind.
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
    view = finder.findRequiredView(source, R.id.addr, "field 'mAddr'");
    target.mAddr = finder.castView(view, R.id.addr, "field 'mAddr'");
    view = finder.findRequiredView(source, R.id.dis, "field 'mDis'");
    target.mDis = finder.castView(view, R.id.dis, "field 'mDis'");
    view = finder.findRequiredView(source, R.id.scan, "field 'mScan'");
    target.mScan = finder.castView(view, R.id.scan, "field 'mScan'");
  }

  /**
   * Nulls all seven references so the holder stops pointing at the row's views. No listeners were
   * set here, so there are none to undo.
   */
  @Override public void reset(T target) {
    target.mImg = null;
    target.mName = null;
    target.mGprice = null;
    target.mPrice = null;
    target.mAddr = null;
    target.mDis = null;
    target.mScan = null;
  }
}
