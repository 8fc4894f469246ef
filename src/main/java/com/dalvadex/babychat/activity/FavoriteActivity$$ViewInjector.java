/*
 * Looks up the swipe_refresh and list_view views in the given source and assigns them to
 * FavoriteActivity's mRefreshLayout and mListView fields; reset nulls both so the activity stops
 * holding the views.
 */
package com.dalvadex.babychat.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class FavoriteActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.FavoriteActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted field text names the target in
    // that error.
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
