/*
 * Binds the homework screen's views and click handlers onto an ArrangeHomeworkActivity. inject
 * looks up each required view in source by resource id, casts three of them and stores them in the
 * target's fields. It then wires the back, keep and input_button views to the target's handler
 * methods through debouncing click listeners. reset nulls only the three stored fields, and the
 * listeners stay attached to their views.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class ArrangeHomeworkActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.ArrangeHomeworkActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is not in the layout, so
    // every id used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.image_list, "field 'mImageFlow'");
    target.mImageFlow = (ImageView) finder.castView(view, R.id.image_list, "field 'mImageFlow'");
    view = finder.findRequiredView(source, R.id.input_con, "field 'mInputCon'");
    target.mInputCon = (EditText) finder.castView(view, R.id.input_con, "field 'mInputCon'");
    view = finder.findRequiredView(source, R.id.input_con_num, "field 'mInputConNum'");
    target.mInputConNum = (TextView) finder.castView(view, R.id.input_con_num, "field 'mInputConNum'");
    // Click-only views are looked up but not kept; the description names the handler method so
    // that a lookup failure identifies which binding broke.
    view = finder.findRequiredView(source, R.id.back, "method 'onbackOnclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onbackOnclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.keep, "method 'onkeepOnclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onkeepOnclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_button, "method 'onArrangehomeworkOnclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onArrangehomeworkOnclick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mImageFlow = null;
    target.mInputCon = null;
    target.mInputConNum = null;
  }
}
