/*
 * Binds the twenty views of the first loan-application form to the fragment's fields, and later
 * clears them. ButterKnife finds this class by its name. It calls inject with the inflated root
 * view as source when the fragment calls ButterKnife.inject, and reset when the fragment calls
 * ButterKnife.reset. Each binding takes two steps: find the view by id, then cast it to the
 * declared type of the target field. The quoted text names the field in any error message.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

/**
 * Generic over T, so the same binding serves the fragment or any subclass of it. The fields it
 * writes must stay non-private for these direct assignments to compile.
 */
public class GuluDaiApplyOneFragment$$ViewInjector<T extends com.dalvadex.babychat.fragment.GuluDaiApplyOneFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from the find call into
    // the cast call.
    View view;
    // findRequiredView throws when the id is absent from the source hierarchy. A layout that drops
    // any of these ids stops injection at the first missing one, leaving earlier fields set and
    // later ones unset.
    view = finder.findRequiredView(source, R.id.guludai_apple_one_username, "field 'guludaiAppleOneUsername'");
    // castView converts to whatever type the target field declares. The phone input field is a
    // TextView, so that layout view only needs to be a TextView, not an EditText.
    target.guludaiAppleOneUsername = finder.castView(view, R.id.guludai_apple_one_username, "field 'guludaiAppleOneUsername'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_username_input, "field 'guludaiAppleOneUsernameInput'");
    target.guludaiAppleOneUsernameInput = finder.castView(view, R.id.guludai_apple_one_username_input, "field 'guludaiAppleOneUsernameInput'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_idnumber, "field 'guludaiAppleOneIdnumber'");
    target.guludaiAppleOneIdnumber = finder.castView(view, R.id.guludai_apple_one_idnumber, "field 'guludaiAppleOneIdnumber'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_idnumber_input, "field 'guludaiAppleOneIdnumberInput'");
    target.guludaiAppleOneIdnumberInput = finder.castView(view, R.id.guludai_apple_one_idnumber_input, "field 'guludaiAppleOneIdnumberInput'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_phone, "field 'guludaiAppleOnePhone'");
    target.guludaiAppleOnePhone = finder.castView(view, R.id.guludai_apple_one_phone, "field 'guludaiAppleOnePhone'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_phone_input, "field 'guludaiAppleOnePhoneInput'");
    target.guludaiAppleOnePhoneInput = finder.castView(view, R.id.guludai_apple_one_phone_input, "field 'guludaiAppleOnePhoneInput'");
    // The verification code input and its button have no label view in this sequence, unlike the
    // other inputs, which come as label and input pairs.
    view = finder.findRequiredView(source, R.id.guludai_apple_one_vcode_input, "field 'guludaiAppleOneVcodeInput'");
    target.guludaiAppleOneVcodeInput = finder.castView(view, R.id.guludai_apple_one_vcode_input, "field 'guludaiAppleOneVcodeInput'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_send_vcode_button, "field 'guludaiAppleOneSendVcodeButton'");
    target.guludaiAppleOneSendVcodeButton = finder.castView(view, R.id.guludai_apple_one_send_vcode_button, "field 'guludaiAppleOneSendVcodeButton'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_register_vcode_view, "field 'guludaiAppleOneRegisterVcodeView'");
    target.guludaiAppleOneRegisterVcodeView = finder.castView(view, R.id.guludai_apple_one_register_vcode_view, "field 'guludaiAppleOneRegisterVcodeView'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_landlinenumber, "field 'guludaiAppleOneLandlinenumber'");
    target.guludaiAppleOneLandlinenumber = finder.castView(view, R.id.guludai_apple_one_landlinenumber, "field 'guludaiAppleOneLandlinenumber'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_landlinenumber_input, "field 'guludaiAppleOneLandlinenumberInput'");
    target.guludaiAppleOneLandlinenumberInput = finder.castView(view, R.id.guludai_apple_one_landlinenumber_input, "field 'guludaiAppleOneLandlinenumberInput'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_emall, "field 'guludaiAppleOneEmall'");
    target.guludaiAppleOneEmall = finder.castView(view, R.id.guludai_apple_one_emall, "field 'guludaiAppleOneEmall'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_emall_input, "field 'guludaiAppleOneEmallInput'");
    target.guludaiAppleOneEmallInput = finder.castView(view, R.id.guludai_apple_one_emall_input, "field 'guludaiAppleOneEmallInput'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_address, "field 'guludaiAppleOneAddress'");
    target.guludaiAppleOneAddress = finder.castView(view, R.id.guludai_apple_one_address, "field 'guludaiAppleOneAddress'");
    // The three region spinners follow. The fragment gives them empty adapters after injection and
    // fills them from server replies.
    view = finder.findRequiredView(source, R.id.guludai_apple_one_provice, "field 'guludaiAppleOneProvice'");
    target.guludaiAppleOneProvice = finder.castView(view, R.id.guludai_apple_one_provice, "field 'guludaiAppleOneProvice'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_city, "field 'guludaiAppleOneCity'");
    target.guludaiAppleOneCity = finder.castView(view, R.id.guludai_apple_one_city, "field 'guludaiAppleOneCity'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_area, "field 'guludaiAppleOneArea'");
    target.guludaiAppleOneArea = finder.castView(view, R.id.guludai_apple_one_area, "field 'guludaiAppleOneArea'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_address_detail, "field 'guludaiAppleOneAddressDetail'");
    target.guludaiAppleOneAddressDetail = finder.castView(view, R.id.guludai_apple_one_address_detail, "field 'guludaiAppleOneAddressDetail'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_paypalaccount, "field 'guludaiAppleOnePaypalaccount'");
    target.guludaiAppleOnePaypalaccount = finder.castView(view, R.id.guludai_apple_one_paypalaccount, "field 'guludaiAppleOnePaypalaccount'");
    view = finder.findRequiredView(source, R.id.guludai_apple_one_paypalaccount_input, "field 'guludaiAppleOnePaypalaccountInput'");
    target.guludaiAppleOnePaypalaccountInput = finder.castView(view, R.id.guludai_apple_one_paypalaccount_input, "field 'guludaiAppleOnePaypalaccountInput'");
  }

  /**
   * Sets every field written by inject back to null, twenty in all, so the fragment holds no views
   * once its view is destroyed. Until inject runs again, any use of these fields throws
   * NullPointerException.
   */
  @Override public void reset(T target) {
    target.guludaiAppleOneUsername = null;
    target.guludaiAppleOneUsernameInput = null;
    target.guludaiAppleOneIdnumber = null;
    target.guludaiAppleOneIdnumberInput = null;
    target.guludaiAppleOnePhone = null;
    target.guludaiAppleOnePhoneInput = null;
    target.guludaiAppleOneVcodeInput = null;
    target.guludaiAppleOneSendVcodeButton = null;
    target.guludaiAppleOneRegisterVcodeView = null;
    target.guludaiAppleOneLandlinenumber = null;
    target.guludaiAppleOneLandlinenumberInput = null;
    target.guludaiAppleOneEmall = null;
    target.guludaiAppleOneEmallInput = null;
    target.guludaiAppleOneAddress = null;
    target.guludaiAppleOneProvice = null;
    target.guludaiAppleOneCity = null;
    target.guludaiAppleOneArea = null;
    target.guludaiAppleOneAddressDetail = null;
    target.guludaiAppleOnePaypalaccount = null;
    target.guludaiAppleOnePaypalaccountInput = null;
  }
}
