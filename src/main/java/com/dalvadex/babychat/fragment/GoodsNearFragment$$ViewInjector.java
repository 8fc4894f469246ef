/*
 * Extends the base binding for GoodsNearFragment: inject lets the parent injector bind its fields
 * first, then finds list_view in source and stores it as a ListView in mListView; reset clears the
 * parent's fields, then mListView.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class GoodsNearFragment$$ViewInjector<T extends com.dalvadex.babychat.fragment.GoodsNearFragment> extends com.dalvadex.babychat.fragment.GoodsBaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mListView = null;
  }
}
