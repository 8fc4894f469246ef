/*
 * Binds SearchGoodsActivity's result list and keyword field and routes search-button clicks to
 * onSearchClick through a debouncing listener; reset nulls both fields. It runs from the
 * activity's ButterKnife.inject call.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class SearchGoodsActivity$$ViewInjector<T extends SearchGoodsActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_result_list, "field 'mGoodsListView'");
    target.mGoodsListView = finder.castView(view, R.id.search_result_list, "field 'mGoodsListView'");
    view = finder.findRequiredView(source, R.id.search_keyword_input, "field 'mKeywordInput'");
    target.mKeywordInput = finder.castView(view, R.id.search_keyword_input, "field 'mKeywordInput'");
    // The button is not stored in a field; only its click listener ties it to the activity, so
    // reset has nothing to clear for it.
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
    target.mGoodsListView = null;
    target.mKeywordInput = null;
  }
}
