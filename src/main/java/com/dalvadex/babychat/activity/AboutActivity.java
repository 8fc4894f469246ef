/*
 * Shows the about screen with a back button and a fixed title, then lets ButterKnife bind its
 * three click handlers. Two handlers open fixed web pages in WebAnnouncementActivity, and the
 * third dials the service number held in string resources.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.FriendListWrappedAdapter;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.TitleBarUtils;

public class AboutActivity extends BaseActivity {
	protected FriendListWrappedAdapter.OnActionClickCallback mCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbc_activity_about);
		TitleBarUtils.showBackButton(this, true);
		TitleBarUtils.setTitleText(this, "关于我们");
		// Must run after setContentView, because the injector looks up the clicked views in the
		// inflated layout.
		ButterKnife.inject(this);
	}


	@OnClick(R.id.terms_of_service)
	public void onAgreementClick(View v) {
		// Passes notAppendParams as true together with the url extra; the website link below
		// passes the same flag.
		startActivity(new Intent(getContext(), WebAnnouncementActivity.class).putExtra("url", "http://www.kidsapp.example/seller/rule/p_01.htm").putExtra("notAppendParams", true));
	}

	@OnClick(R.id.website)
	public void onwebsiteClick(View v) {
		startActivity(new Intent(getContext(), WebAnnouncementActivity.class).putExtra("url", "http://www.kidsapp.example").putExtra("notAppendParams", true));
	}

	@OnClick({R.id.customer_service})
	public void onPhoneCallClick(View v) {
		CommUtil.call(getContext(), getString(R.string.service_tel));
	}

}
