/*
 * Binds the notification checkbox, and routes debounced clicks on the setting_notification_alert
 * row to onNotificationAlertClick on the activity.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class NewMessageSettingActivity$$ViewInjector<T extends NewMessageSettingActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox_notification, "field 'mCheckBoxNotification'");
    target.mCheckBoxNotification = finder.castView(view, R.id.checkbox_notification, "field 'mCheckBoxNotification'");
    // The row view is looked up only to attach the listener; it is not stored on the target.
    view = finder.findRequiredView(source, R.id.setting_notification_alert, "method 'onNotificationAlertClick'");
    // DebouncingOnClickListener swallows a click that arrives right after another, so rapid taps
    // do not each reach the handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNotificationAlertClick(p0);
        }
      });
  }

  @Override
  public void reset(T target) {
    // Only the field is cleared; the click listener stays attached to the row.
    target.mCheckBoxNotification = null;
  }
}
