/*
 * Assigns FriendRequestMessageActivity's mRefreshLayout and mListView from the swipe_refresh and
 * list_view views, failing if either is missing; reset clears both fields.
 */
package com.dalvadex.babychat.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class FriendRequestMessageActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.FriendRequestMessageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in the error thrown when the view is absent.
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
