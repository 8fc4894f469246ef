/*
 * Binds SelectClassActivity's swipe refresh layout and list view from the layout by id.
 * findRequiredView and castView fail with the quoted field name when a view is missing or has the
 * wrong type.
 */
package com.dalvadex.babychat.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class SelectClassActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.SelectClassActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  /**
   * Nulls both bound fields so the target keeps no view references after unbinding.
   */
  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
