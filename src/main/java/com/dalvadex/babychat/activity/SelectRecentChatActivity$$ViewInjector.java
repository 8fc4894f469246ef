/*
 * Binds SelectRecentChatActivity's list view and sends clicks on the btnNew view to its OnClick
 * method through a DebouncingOnClickListener, which drops a repeat click in quick succession.
 * reset clears only the list field and leaves the click listener on the button.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class SelectRecentChatActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.SelectRecentChatActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (ListView) finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.btnNew, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.list = null;
  }
}
