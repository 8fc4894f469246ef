/*
 * Binds twelve views of GuluDaiApplyThreeFragment: for each of two contacts, a label and an input
 * for name, relationship and phone. Every lookup goes through findRequiredView, so a layout
 * lacking any id fails while injecting, with the quoted member named in the error, instead of
 * leaving a null field for saveData to hit later. reset sets all twelve fields back to null so the
 * fragment holds no reference to a destroyed view tree.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class GuluDaiApplyThreeFragment$$ViewInjector<T extends com.dalvadex.babychat.fragment.GuluDaiApplyThreeFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView casts to the declared field type, so a layout view of another class is reported
        // here rather than as a cast error inside the fragment.
        view = finder.findRequiredView(source, R.id.guludai_apple_three_username, "field 'guludaiAppleThreeUsername'");
        target.guludaiAppleThreeUsername = finder.castView(view, R.id.guludai_apple_three_username, "field 'guludaiAppleThreeUsername'");
        // The input ids are the ones the fragment pre-fills in onViewCreated and validates in
        // saveData; the label ids are not read by the fragment's methods.
        view = finder.findRequiredView(source, R.id.guludai_apple_three_username_input, "field 'guludaiAppleThreeUsernameInput'");
        target.guludaiAppleThreeUsernameInput = finder.castView(view, R.id.guludai_apple_three_username_input, "field 'guludaiAppleThreeUsernameInput'");
        view = finder.findRequiredView(source, R.id.guludai_apple_three_relationship, "field 'guludaiAppleThreeRelationship'");
        target.guludaiAppleThreeRelationship = finder.castView(view, R.id.guludai_apple_three_relationship, "field 'guludaiAppleThreeRelationship'");
        view = finder.findRequiredView(source, R.id.guludai_apple_three_relationship_input, "field 'guludaiAppleThreeRelationshipInput'");
        target.guludaiAppleThreeRelationshipInput = finder.castView(view, R.id.guludai_apple_three_relationship_input, "field 'guludaiAppleThreeRelationshipInput'");
        // The phone input's trimmed text must pass EditTextUtil.isNumeric in saveData before it is
        // copied to commitLoan.
        view = finder.findRequiredView(source, R.id.guludai_apple_three_phone, "field 'guludaiAppleThreePhone'");
        target.guludaiAppleThreePhone = finder.castView(view, R.id.guludai_apple_three_phone, "field 'guludaiAppleThreePhone'");
        view = finder.findRequiredView(source, R.id.guludai_apple_three_phone_input, "field 'guludaiAppleThreePhoneInput'");
        target.guludaiAppleThreePhoneInput = finder.castView(view, R.id.guludai_apple_three_phone_input, "field 'guludaiAppleThreePhoneInput'");
        // The ids containing other belong to the second contact, filled from contacts.get(1) and
        // copied through the name1, relation1 and phone1 setters.
        view = finder.findRequiredView(source, R.id.guludai_apple_three_username_other, "field 'guludaiAppleThreeUsernameOther'");
        target.guludaiAppleThreeUsernameOther = finder.castView(view, R.id.guludai_apple_three_username_other, "field 'guludaiAppleThreeUsernameOther'");
        view = finder.findRequiredView(source, R.id.guludai_apple_three_username_other_input, "field 'guludaiAppleThreeUsernameOtherInput'");
        target.guludaiAppleThreeUsernameOtherInput = finder.castView(view, R.id.guludai_apple_three_username_other_input, "field 'guludaiAppleThreeUsernameOtherInput'");
        view = finder.findRequiredView(source, R.id.guludai_apple_three_relationship_other, "field 'guludaiAppleThreeRelationshipOther'");
        target.guludaiAppleThreeRelationshipOther = finder.castView(view, R.id.guludai_apple_three_relationship_other, "field 'guludaiAppleThreeRelationshipOther'");
        view = finder.findRequiredView(source, R.id.guludai_apple_three_relationship_other_input, "field 'guludaiAppleThreeRelationshipOtherInput'");
        target.guludaiAppleThreeRelationshipOtherInput = finder.castView(view, R.id.guludai_apple_three_relationship_other_input, "field 'guludaiAppleThreeRelationshipOtherInput'");
        view = finder.findRequiredView(source, R.id.guludai_apple_three_phone_other, "field 'guludaiAppleThreePhoneOther'");
        target.guludaiAppleThreePhoneOther = finder.castView(view, R.id.guludai_apple_three_phone_other, "field 'guludaiAppleThreePhoneOther'");
        view = finder.findRequiredView(source, R.id.guludai_apple_three_phone_other_input, "field 'guludaiAppleThreePhoneOtherInput'");
        // Last binding; no click listener is attached, since the fragment declares no OnClick
        // handler.
        target.guludaiAppleThreePhoneOtherInput = finder.castView(view, R.id.guludai_apple_three_phone_other_input, "field 'guludaiAppleThreePhoneOtherInput'");
    }

    /**
     * Mirrors inject field for field; a binding added there needs its own null here, or the
     * fragment keeps that view after onDestroyView.
     */
    @Override public void reset(T target) {
        target.guludaiAppleThreeUsername = null;
        target.guludaiAppleThreeUsernameInput = null;
        target.guludaiAppleThreeRelationship = null;
        target.guludaiAppleThreeRelationshipInput = null;
        target.guludaiAppleThreePhone = null;
        target.guludaiAppleThreePhoneInput = null;
        target.guludaiAppleThreeUsernameOther = null;
        target.guludaiAppleThreeUsernameOtherInput = null;
        target.guludaiAppleThreeRelationshipOther = null;
        target.guludaiAppleThreeRelationshipOtherInput = null;
        target.guludaiAppleThreePhoneOther = null;
        target.guludaiAppleThreePhoneOtherInput = null;
    }
}
