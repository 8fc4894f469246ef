/*
 * Binds SearchSchoolActivity's search block, list header, keyword field and list, and sends
 * search-button clicks to onSearchClick; reset nulls all four fields. The activity depends on this
 * running before it hides the block or header.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class SearchSchoolActivity$$ViewInjector<T extends SearchSchoolActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_block, "field 'mSearchBlock'");
    // The search block and header are kept as plain View, so no cast is needed, unlike the typed
    // keyword field and list.
    target.mSearchBlock = view;
    view = finder.findRequiredView(source, R.id.list_header, "field 'mListHeader'");
    target.mListHeader = view;
    view = finder.findRequiredView(source, R.id.search_keyword_input, "field 'mKeywordInput'");
    target.mKeywordInput = finder.castView(view, R.id.search_keyword_input, "field 'mKeywordInput'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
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
    target.mSearchBlock = null;
    target.mListHeader = null;
    target.mKeywordInput = null;
    target.mListView = null;
  }
}
