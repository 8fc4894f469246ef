/*
 * Extends the base binding for GoodsOnlineFragment: after the parent injector binds its fields,
 * inject finds gridView in source, casts it to HeaderGridView and stores it in mGridView; reset
 * clears the parent's fields first, then mGridView.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.view.HeaderGridView;

public class GoodsOnlineFragment$$ViewInjector<T extends com.dalvadex.babychat.fragment.GoodsOnlineFragment> extends com.dalvadex.babychat.fragment.GoodsBaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    target.mGridView = (HeaderGridView) finder.castView(view, R.id.gridView, "field 'mGridView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mGridView = null;
  }
}
