/*
 * Binds the school list view into listView, which fails if the layout lacks that id, and nulls it
 * on reset.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class ChangeSchoolActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.ChangeSchoolActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
