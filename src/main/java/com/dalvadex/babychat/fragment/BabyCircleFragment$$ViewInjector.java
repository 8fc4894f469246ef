/*
 * Binds the two views a BabyCircleFragment needs from an inflated layout. Each view is looked up
 * as a required view by its id, cast, and stored in the target's field, and reset clears both
 * fields again.
 */
package com.dalvadex.babychat.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class BabyCircleFragment$$ViewInjector<T extends BabyCircleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.baby_circle_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.baby_circle_list, "field 'mListView'");
  }

  /**
   * Nulls both fields so the target keeps no reference to the released views.
   */
  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
