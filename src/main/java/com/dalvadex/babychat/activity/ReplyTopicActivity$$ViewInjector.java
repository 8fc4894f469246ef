/*
 * Binds the reply screen's comment input to its field and routes taps on the send view to
 * onSendClick, wrapped in a debouncing listener; reset clears the one bound field.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class ReplyTopicActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.ReplyTopicActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_input, "field 'mCommentInput'");
    target.mCommentInput = (EditText) finder.castView(view, R.id.comment_input, "field 'mCommentInput'");
    // comment_send is bound only as a click target, so reset has no field to clear for it.
    view = finder.findRequiredView(source, R.id.comment_send, "method 'onSendClick'");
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
    target.mCommentInput = null;
  }
}
