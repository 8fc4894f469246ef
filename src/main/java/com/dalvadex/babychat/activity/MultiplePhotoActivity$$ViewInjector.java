/*
 * Binds the grid view with id gridview from the given source into the activity's gridView field,
 * and clears it again on reset.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class MultiplePhotoActivity$$ViewInjector<T extends MultiplePhotoActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
  }

  @Override
  public void reset(T target) {
    target.gridView = null;
  }
}
