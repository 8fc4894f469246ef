/*
 * Shows one baby-tips detail page in a WebView, loading the URL passed in the "url" extra, with a
 * top button that finishes the activity.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;

/**
 * 育儿小贴士 详情显示
 * 
 *
 */
public class WebBabyTipsActivity extends BaseActivity  {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website);
		String url = getIntent().getStringExtra("url");
		WebView myWebView = (WebView) findViewById(R.id.discuss_webView);
		TextView tittext = (TextView) findViewById(R.id.title);
		Button backbutton = (Button) findViewById(R.id.back_button_top);
		// The title and back label are set in code because the same website layout also serves the
		// forum screen.
		tittext.setText("详情");
		backbutton.setText("育儿小贴士");
		backbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebBabyTipsActivity.this.finish();
			}
		});
		
		// JavaScript is enabled before loadUrl so scripts on the first page can run.
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.loadUrl(url);
	}

}
