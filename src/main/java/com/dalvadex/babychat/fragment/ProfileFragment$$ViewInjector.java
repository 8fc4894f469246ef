/*
 * Binds ProfileFragment's view fields and click handlers to its layout through the ButterKnife
 * Injector contract. inject looks up each required view by id in source, casts it to the field's
 * type and stores it on the target. It also wires thirteen views to the target's onFunctionClick
 * through debouncing listeners. reset undoes only the field half by setting every injected field
 * to null. inject must run before the fragment touches any of these fields; ProfileFragment
 * triggers it with ButterKnife.inject right after inflating its layout.
 */
package com.dalvadex.babychat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvadex.babychat.R;

/**
 * Generic over ProfileFragment and its subclasses; it writes the fragment's package-private fields
 * directly, which is why it sits in the same package.
 */
public class ProfileFragment$$ViewInjector<T extends ProfileFragment> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView fails with the quoted description in its message when the id is absent
		// from source, and castView fails the same way when the view is not of the field's type,
		// so a layout edit that drops or retypes any of these ids breaks inject at runtime rather
		// than at compile time.
		View view = (View) finder.findRequiredView(source, R.id.profile_avatar, "field 'mAvatar'");
		target.mAvatar = (ImageView) finder.castView(view, R.id.profile_avatar, "field 'mAvatar'");
		View view2 = (View) finder.findRequiredView(source, R.id.profile_nickname, "field 'mNickname'");
		target.mNickname = (TextView) finder.castView(view2, R.id.profile_nickname, "field 'mNickname'");
		// This view is both stored and clickable, so its description names the field and the
		// method; the listener is attached to the same instance that was just assigned to the
		// field.
		View view3 = (View) finder.findRequiredView(source, R.id.profile_add_message, "field 'mSystemMessageBlock' and method 'onFunctionClick'");
		target.mSystemMessageBlock = (RelativeLayout) finder.castView(view3, R.id.profile_add_message, "field 'mSystemMessageBlock'");
		// The debouncing listener forwards to doClick and drops a rapid repeat tap, so one press
		// reaches onFunctionClick once; the clicked view is passed through because onFunctionClick
		// branches only on its id.
		view3.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onFunctionClick(clicked);
			}
		});
		View view4 = (View) finder.findRequiredView(source, R.id.profile_add_message_text, "field 'addmessage'");
		target.addmessage = (TextView) finder.castView(view4, R.id.profile_add_message_text, "field 'addmessage'");
		View view5 = (View) finder.findRequiredView(source, R.id.integrate_grade_img, "field 'integrate_img'");
		target.integrate_img = (ImageView) finder.castView(view5, R.id.integrate_grade_img, "field 'integrate_img'");
		View view6 = (View) finder.findRequiredView(source, R.id.profile_gbean_change, "field 'gbeanNotifiTxt'");
		target.gbeanNotifiTxt = (ImageView) finder.castView(view6, R.id.profile_gbean_change, "field 'gbeanNotifiTxt'");
		View view7 = (View) finder.findRequiredView(source, R.id.order_menu_notification, "field 'orderNotifiTxt'");
		target.orderNotifiTxt = (ImageView) finder.castView(view7, R.id.order_menu_notification, "field 'orderNotifiTxt'");
		View view8 = (View) finder.findRequiredView(source, R.id.profile_system_notification, "field 'sysNotifiTxt'");
		target.sysNotifiTxt = (ImageView) finder.castView(view8, R.id.profile_system_notification, "field 'sysNotifiTxt'");
		View view9 = (View) finder.findRequiredView(source, R.id.profile_add_notification, "field 'addNotifiTxt'");
		target.addNotifiTxt = (ImageView) finder.castView(view9, R.id.profile_add_notification, "field 'addNotifiTxt'");
		View view10 = (View) finder.findRequiredView(source, R.id.profile_verify_notification, "field 'verifyNotifiTxt'");
		target.verifyNotifiTxt = (ImageView) finder.castView(view10, R.id.profile_verify_notification, "field 'verifyNotifiTxt'");
		View view11 = (View) finder.findRequiredView(source, R.id.profile_kindergarten_registered_num_counts, "field 'ownRegCount'");
		target.ownRegCount = (TextView) finder.castView(view11, R.id.profile_kindergarten_registered_num_counts, "field 'ownRegCount'");
		View view12 = (View) finder.findRequiredView(source, R.id.profile_invite_kindergarten_registered_num_counts, "field 'otherRegCount'");
		target.otherRegCount = (TextView) finder.castView(view12, R.id.profile_invite_kindergarten_registered_num_counts, "field 'otherRegCount'");
		View view13 = (View) finder.findRequiredView(source, R.id.gulu_text_counts, "field 'guluDouCounts'");
		target.guluDouCounts = (TextView) finder.castView(view13, R.id.gulu_text_counts, "field 'guluDouCounts'");
		// The field is declared as plain View, so the found view is assigned without a castView
		// step.
		target.profile_kindergarten_registered_txt = (View) finder.findRequiredView(source, R.id.profile_kindergarten_registered_txt, "field 'profile_kindergarten_registered_txt'");
		// This and the next three views follow one pattern: each is stored as a plain View and
		// routed to onFunctionClick, which tells them apart by view id alone.
		View view14 = (View) finder.findRequiredView(source, R.id.profile_kindergarten_registered_num, "field 'profile_kindergarten_registered_num' and method 'onFunctionClick'");
		target.profile_kindergarten_registered_num = view14;
		view14.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onFunctionClick(clicked);
			}
		});
		View view15 = (View) finder.findRequiredView(source, R.id.profile_invite_kindergarten_registered_num, "field 'profile_invite_kindergarten_registered_num' and method 'onFunctionClick'");
		target.profile_invite_kindergarten_registered_num = view15;
		view15.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onFunctionClick(clicked);
			}
		});
		View view16 = (View) finder.findRequiredView(source, R.id.profile_gulu_loan, "field 'profile_gulu_loan' and method 'onFunctionClick'");
		target.profile_gulu_loan = view16;
		view16.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onFunctionClick(clicked);
			}
		});
		View view17 = (View) finder.findRequiredView(source, R.id.profile_gulu_bean, "field 'profile_gulu_bean' and method 'onFunctionClick'");
		target.profile_gulu_bean = view17;
		view17.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onFunctionClick(clicked);
			}
		});
		// From here on the views only carry a click handler and are not kept on the fragment, so
		// reset has nothing to clear for them; the explicit type argument makes findRequiredView
		// return a View without a cast.
		finder.<View>findRequiredView(source, R.id.profile_nickname_block, "method 'onFunctionClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onFunctionClick(clicked);
			}
		});
		finder.<View>findRequiredView(source, R.id.profile_collection, "method 'onFunctionClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onFunctionClick(clicked);
			}
		});
		finder.<View>findRequiredView(source, R.id.profile_verify_message, "method 'onFunctionClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onFunctionClick(clicked);
			}
		});
		finder.<View>findRequiredView(source, R.id.profile_settings, "method 'onFunctionClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onFunctionClick(clicked);
			}
		});
		finder.<View>findRequiredView(source, R.id.profile_feedback, "method 'onFunctionClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onFunctionClick(clicked);
			}
		});
		finder.<View>findRequiredView(source, R.id.profile_system_message, "method 'onFunctionClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onFunctionClick(clicked);
			}
		});
		finder.<View>findRequiredView(source, R.id.profile_addr_center, "method 'onFunctionClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onFunctionClick(clicked);
			}
		});
		finder.<View>findRequiredView(source, R.id.profile_order_center, "method 'onFunctionClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onFunctionClick(clicked);
			}
		});
	}

	/**
	 * Nulls all eighteen fields that inject assigned, so the fragment stops holding views of a
	 * discarded layout; the click listeners set on those views are left in place and the views
	 * themselves are not touched.
	 */
	@Override
	public void reset(T target) {
		target.mAvatar = null;
		target.mNickname = null;
		target.mSystemMessageBlock = null;
		target.addmessage = null;
		target.integrate_img = null;
		target.gbeanNotifiTxt = null;
		target.orderNotifiTxt = null;
		target.sysNotifiTxt = null;
		target.addNotifiTxt = null;
		target.verifyNotifiTxt = null;
		target.ownRegCount = null;
		target.otherRegCount = null;
		target.guluDouCounts = null;
		target.profile_kindergarten_registered_txt = null;
		target.profile_kindergarten_registered_num = null;
		target.profile_invite_kindergarten_registered_num = null;
		target.profile_gulu_loan = null;
		target.profile_gulu_bean = null;
	}
}
