/*
 * Forwards a launch to another activity whose class name arrives as an extra, then finishes itself
 * so it never stays on the back stack.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlenix.app.activity.BaseActivity;

public class RedirectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out.println("RedirectActivity.onCreate");
		super.onCreate(savedInstanceState);
		// Starts the activity named in the "class_name" extra, keeping the incoming flags
		String classname = getIntent().getStringExtra("class_name");
		if (!TextUtils.isEmpty(classname)) {
			Intent intent = new Intent();
			intent.setClassName(this, classname);
			intent.addFlags(getIntent().getFlags());
			startActivity(intent);
		}
		// Runs whether or not a target was named, so an empty or missing extra simply closes this
		// screen.
		finish();
	}

}
