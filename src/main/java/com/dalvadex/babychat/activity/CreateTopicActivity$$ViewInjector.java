/*
 * Binds the five views of the topic-creation screen into the activity's fields by resource id, and
 * clears those same fields again on reset.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

import org.apmem.tools.layouts.FlowLayout;

public class CreateTopicActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.CreateTopicActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a layout missing any of these ids fails during inject
    // instead of leaving a null field. The quoted text names the field in that error message.
    view = finder.findRequiredView(source, R.id.topic_content, "field 'mContent'");
    target.mContent = (EditText) finder.castView(view, R.id.topic_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.timestamp, "field 'mTimestamp'");
    target.mTimestamp = (TextView) finder.castView(view, R.id.timestamp, "field 'mTimestamp'");
    view = finder.findRequiredView(source, R.id.image_list, "field 'mImageFlow'");
    target.mImageFlow = (FlowLayout) finder.castView(view, R.id.image_list, "field 'mImageFlow'");
    view = finder.findRequiredView(source, R.id.type_radio_group, "field 'mTopicType'");
    target.mTopicType = (RadioGroup) finder.castView(view, R.id.type_radio_group, "field 'mTopicType'");
    view = finder.findRequiredView(source, R.id.type_comment_box, "field 'mTopicCom'");
    target.mTopicCom = (CheckBox) finder.castView(view, R.id.type_comment_box, "field 'mTopicCom'");
  }

  /**
   * Nulls exactly the fields that inject assigned, dropping the view references. The activity must
   * not touch them again until inject runs once more.
   */
  @Override public void reset(T target) {
    target.mContent = null;
    target.mTimestamp = null;
    target.mImageFlow = null;
    target.mTopicType = null;
    target.mTopicCom = null;
  }
}
