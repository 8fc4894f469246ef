/*
 * Binds the registration screen's views to the matching fields of a RegisterActivity and wires
 * three of them to its click methods. inject looks up each view by id in source, casts it to the
 * field's type and assigns it, and attaches a debouncing listener that calls the activity method
 * with the clicked view. reset clears the same twelve fields, so the two methods must stay in step
 * whenever a bound field is added or removed.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

public class RegisterActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.RegisterActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the given description in its message, when the id is not found,
    // so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.phone_number_input, "field 'mPhoneNumber'");
    target.mPhoneNumber = (EditText) finder.castView(view, R.id.phone_number_input, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.register_vcode_view, "field 'register_vcode_view'");
    target.register_vcode_view = (RelativeLayout) finder.castView(view, R.id.register_vcode_view, "field 'register_vcode_view'");
    view = finder.findRequiredView(source, R.id.vcode_input, "field 'mVcode'");
    target.mVcode = (EditText) finder.castView(view, R.id.vcode_input, "field 'mVcode'");
    view = finder.findRequiredView(source, R.id.password_input, "field 'mPassword'");
    target.mPassword = (EditText) finder.castView(view, R.id.password_input, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.password_repeat_input, "field 'mPasswordRepeat'");
    target.mPasswordRepeat = (EditText) finder.castView(view, R.id.password_repeat_input, "field 'mPasswordRepeat'");
    view = finder.findRequiredView(source, R.id.nickname_input, "field 'mNickname'");
    target.mNickname = (EditText) finder.castView(view, R.id.nickname_input, "field 'mNickname'");
    // The send-code button is bound both as a field and as a click target, which is why its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.send_vcode_button, "field 'mSendVcodeButton' and method 'onSendVcodeClick'");
    target.mSendVcodeButton = (Button) finder.castView(view, R.id.send_vcode_button, "field 'mSendVcodeButton'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onSendVcodeClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSendVcodeClick(p0);
        }
      });
    // nicknameBlock and agreementBlock are plain View fields, so they are assigned without a cast;
    // the activity only toggles their visibility.
    view = finder.findRequiredView(source, R.id.nickname_block, "field 'nicknameBlock'");
    target.nicknameBlock = view;
    view = finder.findRequiredView(source, R.id.agreement_block, "field 'agreementBlock'");
    target.agreementBlock = view;
    // The complete button feeds onCompleteClick, which validates the form and sends the request.
    view = finder.findRequiredView(source, R.id.complete, "field 'registerButton' and method 'onCompleteClick'");
    target.registerButton = (Button) finder.castView(view, R.id.complete, "field 'registerButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCompleteClick(p0);
        }
      });
    // The agreement text is both a field and a click target that opens the agreement page.
    view = finder.findRequiredView(source, R.id.baby_chat_agreement, "field 'clause' and method 'onAgreementClick'");
    target.clause = (TextView) finder.castView(view, R.id.baby_chat_agreement, "field 'clause'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAgreementClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mar_tex, "field 'martex'");
    target.martex = (TextView) finder.castView(view, R.id.mar_tex, "field 'martex'");
  }

  /**
   * Nulls each field that inject set, so the activity stops holding the views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mPhoneNumber = null;
    target.register_vcode_view = null;
    target.mVcode = null;
    target.mPassword = null;
    target.mPasswordRepeat = null;
    target.mNickname = null;
    target.mSendVcodeButton = null;
    target.nicknameBlock = null;
    target.agreementBlock = null;
    target.registerButton = null;
    target.clause = null;
    target.martex = null;
  }
}
