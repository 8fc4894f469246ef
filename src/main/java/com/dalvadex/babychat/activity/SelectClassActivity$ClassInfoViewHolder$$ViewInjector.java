/*
 * Binds a ClassInfoViewHolder's logo, name, author and notification views by id from the one row
 * passed as source; reset nulls all four fields.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class SelectClassActivity$ClassInfoViewHolder$$ViewInjector<T extends com.dalvadex.babychat.activity.SelectClassActivity.ClassInfoViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = (ImageView) finder.castView(view, R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.class_name, "field 'classname'");
    target.classname = (TextView) finder.castView(view, R.id.class_name, "field 'classname'");
    view = finder.findRequiredView(source, R.id.class_author, "field 'classAuthor'");
    target.classAuthor = (TextView) finder.castView(view, R.id.class_author, "field 'classAuthor'");
    // The notification view is kept as a plain View, so no castView type check runs for it, but
    // findRequiredView still fails if the id is absent.
    view = finder.findRequiredView(source, R.id.notification, "field 'notification'");
    target.notification = view;
  }

  @Override public void reset(T target) {
    target.logo = null;
    target.classname = null;
    target.classAuthor = null;
    target.notification = null;
  }
}
