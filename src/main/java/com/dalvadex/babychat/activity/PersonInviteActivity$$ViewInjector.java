/*
 * Binds the five invite-screen views to the matching fields of a PersonInviteActivity when
 * ButterKnife.inject runs on it, and clears them again in reset. Each binding looks the id up in
 * the source and then casts the view to the field's widget type. The quoted field name only
 * describes the binding if either step fails.
 */
package com.dalvadex.babychat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class PersonInviteActivity$$ViewInjector<T extends com.dalvadex.babychat.activity.PersonInviteActivity> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in declaration order, so a missing required view stops injection at that field and
   * leaves the later fields unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_invite_text, "field 'personInviteText'");
    target.personInviteText = (TextView) finder.castView(view, R.id.person_invite_text, "field 'personInviteText'");
    view = finder.findRequiredView(source, R.id.person_invite_linearlayout_one, "field 'personInviteLinearlayoutOne'");
    target.personInviteLinearlayoutOne = (LinearLayout) finder.castView(view, R.id.person_invite_linearlayout_one, "field 'personInviteLinearlayoutOne'");
    view = finder.findRequiredView(source, R.id.person_invite_linearlayout_two, "field 'personInviteLinearlayoutTwo'");
    target.personInviteLinearlayoutTwo = (LinearLayout) finder.castView(view, R.id.person_invite_linearlayout_two, "field 'personInviteLinearlayoutTwo'");
    view = finder.findRequiredView(source, R.id.person_invite_phone, "field 'personInvitePhone'");
    target.personInvitePhone = (EditText) finder.castView(view, R.id.person_invite_phone, "field 'personInvitePhone'");
    view = finder.findRequiredView(source, R.id.person_invite_fasong, "field 'personInviteFasong'");
    target.personInviteFasong = (ImageView) finder.castView(view, R.id.person_invite_fasong, "field 'personInviteFasong'");
  }

  /**
   * Releases the five view references set by inject, leaving each of the target's fields null.
   */
  @Override public void reset(T target) {
    target.personInviteText = null;
    target.personInviteLinearlayoutOne = null;
    target.personInviteLinearlayoutTwo = null;
    target.personInvitePhone = null;
    target.personInviteFasong = null;
  }
}
