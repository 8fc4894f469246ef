/*
 * Binds the profile fragment's annotated view fields to the views in its inflated layout, and
 * clears them again later. ButterKnife.inject on the fragment reaches inject here with the root
 * view as source, and ButterKnife.reset reaches reset. The two methods cover the same fifteen
 * fields, so no view reference is left after a reset.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvadex.babychat.R;

public class ProfileInfoOtherFragment$$ViewInjector<T extends ProfileInfoOtherFragment> implements ButterKnife.Injector<T> {

  /**
   * Each pair of steps first finds a view by id under source, then casts it to the field's
   * declared type. findRequiredView fails with the quoted field description if the id is absent
   * from the layout, so a missing id stops injection at that field instead of leaving it null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.other_info_avatar, "field 'otherInfoAvatar'");
    target.otherInfoAvatar = finder.castView(view, R.id.other_info_avatar, "field 'otherInfoAvatar'");
    view = finder.findRequiredView(source, R.id.other_name, "field 'otherName'");
    target.otherName = finder.castView(view, R.id.other_name, "field 'otherName'");
    view = finder.findRequiredView(source, R.id.user_info_friendgroup, "field 'userInfoFriendgroup'");
    target.userInfoFriendgroup = finder.castView(view, R.id.user_info_friendgroup, "field 'userInfoFriendgroup'");
    view = finder.findRequiredView(source, R.id.dengjitxt, "field 'dengjitxt'");
    target.dengjitxt = finder.castView(view, R.id.dengjitxt, "field 'dengjitxt'");
    view = finder.findRequiredView(source, R.id.other_myintegrate, "field 'otherMyintegrate'");
    target.otherMyintegrate = finder.castView(view, R.id.other_myintegrate, "field 'otherMyintegrate'");
    view = finder.findRequiredView(source, R.id.other_info_sign, "field 'otherInfoSign'");
    target.otherInfoSign = finder.castView(view, R.id.other_info_sign, "field 'otherInfoSign'");
    view = finder.findRequiredView(source, R.id.other_phone_num, "field 'otherPhoneNum'");
    target.otherPhoneNum = finder.castView(view, R.id.other_phone_num, "field 'otherPhoneNum'");
    view = finder.findRequiredView(source, R.id.other_short_num, "field 'otherShortNum'");
    target.otherShortNum = finder.castView(view, R.id.other_short_num, "field 'otherShortNum'");
    view = finder.findRequiredView(source, R.id.other_info_baby_block, "field 'otherInfoBabyBlock'");
    target.otherInfoBabyBlock = finder.castView(view, R.id.other_info_baby_block, "field 'otherInfoBabyBlock'");
    // No cast is needed because the target field is declared as a plain View; the same holds for
    // phoneDivide below.
    view = finder.findRequiredView(source, R.id.other_info_baby_block_view, "field 'otherInfoBabyBlockView'");
    target.otherInfoBabyBlockView = view;
    view = finder.findRequiredView(source, R.id.other_user_info_child_list, "field 'otherUserInfoChildList'");
    target.otherUserInfoChildList = finder.castView(view, R.id.other_user_info_child_list, "field 'otherUserInfoChildList'");
    view = finder.findRequiredView(source, R.id.info_add_friend, "field 'infoAddFriend'");
    target.infoAddFriend = finder.castView(view, R.id.info_add_friend, "field 'infoAddFriend'");
    view = finder.findRequiredView(source, R.id.info_send_message, "field 'infoSendMessage'");
    target.infoSendMessage = finder.castView(view, R.id.info_send_message, "field 'infoSendMessage'");
    view = finder.findRequiredView(source, R.id.info_delete_friend, "field 'infoDeleteFriend'");
    target.infoDeleteFriend = finder.castView(view, R.id.info_delete_friend, "field 'infoDeleteFriend'");
    view = finder.findRequiredView(source, R.id.phoneDivide, "field 'phoneDivide'");
    target.phoneDivide = view;
  }

  /**
   * Sets every injected field back to null so the fragment no longer references the destroyed view
   * tree. The fragment calls this through ButterKnife.reset in onDestroyView, and any of these
   * fields read after that stays null until inject runs again.
   */
  @Override public void reset(T target) {
    target.otherInfoAvatar = null;
    target.otherName = null;
    target.userInfoFriendgroup = null;
    target.dengjitxt = null;
    target.otherMyintegrate = null;
    target.otherInfoSign = null;
    target.otherPhoneNum = null;
    target.otherShortNum = null;
    target.otherInfoBabyBlock = null;
    target.otherInfoBabyBlockView = null;
    target.otherUserInfoChildList = null;
    target.infoAddFriend = null;
    target.infoSendMessage = null;
    target.infoDeleteFriend = null;
    target.phoneDivide = null;
  }
}
