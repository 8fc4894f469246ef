/*
 * Binds FeedbackActivity's mFeedbackContent field to the feedback_content view and routes clicks
 * on feedback_send to onSendClick; reset clears only the text field, since the click listener
 * lives on the view.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class FeedbackActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.FeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'mFeedbackContent'");
    target.mFeedbackContent = finder.castView(view, R.id.feedback_content, "field 'mFeedbackContent'");
    view = finder.findRequiredView(source, R.id.feedback_send, "method 'onSendClick'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap triggers one send.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSendClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mFeedbackContent = null;
  }
}
