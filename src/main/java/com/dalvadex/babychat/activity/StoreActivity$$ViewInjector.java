/*
 * Binds StoreActivity's grid and pull-to-refresh views. inject looks up R.id.gridView as a
 * HeaderGridView and R.id.swipe_refresh as a SwipeRefreshLayout, throwing an exception when either
 * is missing or of another type. reset nulls both fields.
 */
package com.dalvadex.babychat.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.view.HeaderGridView;

public class StoreActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.StoreActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    target.mGridView = (HeaderGridView) finder.castView(view, R.id.gridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
  }

  @Override public void reset(T target) {
    target.mGridView = null;
    target.mSwipeRefresh = null;
  }
}
