/*
 * Binds AreaActivity's city ListView and letter index sidebar by layout id, casting each to its
 * declared type, while reset clears both fields; inject must run after the layout is set.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.view.letterview.MyLetterListView;

public class AreaActivity$$ViewInjector<T extends AreaActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mlist, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.mlist, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.letter, "field 'letter'");
    target.letter = (MyLetterListView) finder.castView(view, R.id.letter, "field 'letter'");
  }

  /**
   * Drops both view references; they must not be used again until inject runs.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.letter = null;
  }
}
