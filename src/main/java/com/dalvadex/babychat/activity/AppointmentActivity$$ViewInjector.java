/*
 * Binds the appointment screen's views onto an AppointmentActivity: inject looks up the submit
 * button and six text fields by layout id, casts each to its field's type and wires the button to
 * onButtonClick, while reset clears those same fields. inject has to run after the activity's
 * layout is set, because it finds the views in the given source.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class AppointmentActivity$$ViewInjector<T extends AppointmentActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call carries a description naming the field, and that description
   * appears in the error ButterKnife raises when the id is absent from the layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_button_top_txt_only, "field 'button' and method 'onButtonClick'");
    target.button = finder.castView(view, R.id.action_button_top_txt_only, "field 'button'");
    // The debouncing listener drops further clicks that arrive while one is still being handled,
    // so a fast double tap on submit calls onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schoolname, "field 'schoolName'");
    target.schoolName = finder.castView(view, R.id.schoolname, "field 'schoolName'");
    view = finder.findRequiredView(source, R.id.text_con, "field 'textCon'");
    target.textCon = finder.castView(view, R.id.text_con, "field 'textCon'");
    view = finder.findRequiredView(source, R.id.come_time, "field 'comeTime'");
    target.comeTime = finder.castView(view, R.id.come_time, "field 'comeTime'");
    view = finder.findRequiredView(source, R.id.come_name, "field 'comeName'");
    target.comeName = finder.castView(view, R.id.come_name, "field 'comeName'");
    view = finder.findRequiredView(source, R.id.come_mobile, "field 'comeMobile'");
    target.comeMobile = finder.castView(view, R.id.come_mobile, "field 'comeMobile'");
    view = finder.findRequiredView(source, R.id.come_text, "field 'comeText'");
    target.comeText = finder.castView(view, R.id.come_text, "field 'comeText'");
  }

  /**
   * Nulls every injected field so the activity stops referencing its views; the fields must not be
   * used again until inject runs.
   */
  @Override public void reset(T target) {
    target.button = null;
    target.schoolName = null;
    target.textCon = null;
    target.comeTime = null;
    target.comeName = null;
    target.comeMobile = null;
    target.comeText = null;
  }
}
