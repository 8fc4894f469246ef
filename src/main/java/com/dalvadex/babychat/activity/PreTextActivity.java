/*
 * Shows the text passed in the "content" extra, with emoticon codes rendered as images by
 * SmileUtils. Tapping the text closes the screen with no exit animation.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.zenlenix.app.activity.BaseActivity;
import com.easemob.chatui.utils.SmileUtils;
import com.dalvadex.babychat.R;

public class PreTextActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pre_text);
		String content = getIntent().getStringExtra("content");
		TextView textView = (TextView)findViewById(R.id.txt);
		Spannable span = SmileUtils.getSmiledText(this,content);
		textView.setText(span, TextView.BufferType.SPANNABLE);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Called right after finish to suppress the default transition.
				PreTextActivity.this.overridePendingTransition(0,0);
			}
		});
	}
}
