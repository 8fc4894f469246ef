/*
 * Looks up the school name and address TextViews in a row and assigns them to SchoolViewHolder; a
 * missing id makes findRequiredView fail with the quoted field name.
 */
package com.dalvadex.babychat.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class SearchSchoolWrappedAdapter$SchoolViewHolder$$ViewInjector<T extends SearchSchoolWrappedAdapter.SchoolViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.school_name, "field 'name'");
    target.name = finder.castView(view, R.id.school_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.school_address, "field 'address'");
    target.address = finder.castView(view, R.id.school_address, "field 'address'");
  }

  /**
   * Drops both view references so the holder no longer points at the row.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.address = null;
  }
}
