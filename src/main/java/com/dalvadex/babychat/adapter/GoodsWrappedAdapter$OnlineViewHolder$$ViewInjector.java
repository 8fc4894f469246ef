/*
 * Fills an OnlineViewHolder's img, name and gprice fields from its inflated row by id, and clears
 * them on reset.
 */
package com.dalvadex.babychat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class GoodsWrappedAdapter$OnlineViewHolder$$ViewInjector<T extends GoodsWrappedAdapter.OnlineViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so the online home row layout must contain all three ids.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.gprice, "field 'mGprice'");
    target.mGprice = finder.castView(view, R.id.gprice, "field 'mGprice'");
  }

  @Override public void reset(T target) {
    target.mImg = null;
    target.mName = null;
    target.mGprice = null;
  }
}
