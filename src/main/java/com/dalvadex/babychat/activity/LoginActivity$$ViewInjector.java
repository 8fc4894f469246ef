/*
 * Binds the login screen's views and click handlers to the target activity. For the login,
 * register and forgot-password buttons, it stores the view in a field and attaches a listener that
 * forwards the click to the matching on…Click method. The close button gets only a listener,
 * because the activity declares no field for it. reset clears the five stored fields but leaves
 * the listeners attached to the views.
 */
package com.dalvadex.babychat.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class LoginActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_number_input, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.phone_number_input, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.password_input, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password_input, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'onLoginClick'");
    target.mLoginButton = finder.castView(view, R.id.login_button, "field 'mLoginButton'");
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive before its
    // re-enable, posted to the main thread, has run, so a quick double tap does not fire
    // onLoginClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is declared final so this anonymous listener can capture it; the handler receives
        // the pressed view.
        target.onLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_register, "field 'mRegisterButton' and method 'onRegisterClick'");
    target.mRegisterButton = finder.castView(view, R.id.button_register, "field 'mRegisterButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgot_password_button, "field 'mForgotPasswordButton' and method 'onForgotPassClick'");
    target.mForgotPasswordButton = finder.castView(view, R.id.forgot_password_button, "field 'mForgotPasswordButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onForgotPassClick(p0);
      }
    });
    // The description names only a method, so a layout without btnClose fails inject with a
    // message about onCloseClick.
    view = finder.findRequiredView(source, R.id.btnClose, "method 'onCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.mPhoneNumber = null;
    target.mPassword = null;
    target.mLoginButton = null;
    target.mRegisterButton = null;
    target.mForgotPasswordButton = null;
  }
}
