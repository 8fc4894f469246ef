/*
 * Binds the two TextViews of a school row to the fields of SearchSchoolEndlessAdapter's nested
 * ViewHolder when ButterKnife.inject runs; findRequiredView fails with the given field description
 * if either id is missing from the row layout.
 */
package com.dalvadex.babychat.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class SearchSchoolEndlessAdapter$SchoolListWrappedAdapter$ViewHolder$$ViewInjector<T extends SearchSchoolEndlessAdapter.SchoolListWrappedAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.school_name, "field 'name'");
    target.name = finder.castView(view, R.id.school_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.school_address, "field 'address'");
    target.address = finder.castView(view, R.id.school_address, "field 'address'");
  }

  /**
   * Clears only the two view references, the only state the injector sets.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.address = null;
  }
}
