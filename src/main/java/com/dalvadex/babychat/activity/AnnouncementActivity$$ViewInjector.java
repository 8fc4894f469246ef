/*
 * Binds the announcement screen's views into an AnnouncementActivity and wires its submit button.
 * inject looks up each required view by id, casts it to the field's type and stores it on the
 * target; reset nulls the same five fields so the activity stops holding the views. A click on the
 * submit button goes through a debouncing listener to the activity's onAnnouncementaddClick.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dd.CircularProgressButton;
import com.dalvadex.babychat.R;

public class AnnouncementActivity$$ViewInjector<T extends AnnouncementActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a layout missing any of these ids stops injection.
    view = finder.findRequiredView(source, R.id.image_list, "field 'mImageFlow'");
    target.mImageFlow = (ImageView) finder.castView(view, R.id.image_list, "field 'mImageFlow'");
    view = finder.findRequiredView(source, R.id.input_title, "field 'mInputTit'");
    target.mInputTit = (EditText) finder.castView(view, R.id.input_title, "field 'mInputTit'");
    view = finder.findRequiredView(source, R.id.input_con, "field 'mInputCon'");
    target.mInputCon = (EditText) finder.castView(view, R.id.input_con, "field 'mInputCon'");
    view = finder.findRequiredView(source, R.id.input_con_num, "field 'mInputConNum'");
    target.mInputConNum = (TextView) finder.castView(view, R.id.input_con_num, "field 'mInputConNum'");
    // The same view both fills btnWithText and receives the click listener, which is why its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.btnWithText, "field 'btnWithText' and method 'onAnnouncementaddClick'");
    target.btnWithText = (CircularProgressButton) finder.castView(view, R.id.btnWithText, "field 'btnWithText'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAnnouncementaddClick(v);
        }
      });
  }

  @Override public void reset(T target) {
    target.mImageFlow = null;
    target.mInputTit = null;
    target.mInputCon = null;
    target.mInputConNum = null;
    target.btnWithText = null;
  }
}
