/*
 * Binds SearchFriendActivity's result list and keyword field from the given source and sends
 * search-button clicks to onSearchClick; reset nulls both fields again. It runs from the
 * activity's ButterKnife.inject call.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class SearchFriendActivity$$ViewInjector<T extends SearchFriendActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so a layout
    // without any of these views stops injection.
    view = finder.findRequiredView(source, R.id.search_result_list, "field 'mFriendListView'");
    target.mFriendListView = finder.castView(view, R.id.search_result_list, "field 'mFriendListView'");
    view = finder.findRequiredView(source, R.id.search_keyword_input, "field 'mKeywordInput'");
    target.mKeywordInput = finder.castView(view, R.id.search_keyword_input, "field 'mKeywordInput'");
    view = finder.findRequiredView(source, R.id.search_button, "method 'onSearchClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSearchClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mFriendListView = null;
    target.mKeywordInput = null;
  }
}
