/*
 * Opens a fixed forum site in a WebView with zoom and a wide viewport enabled, and the top button
 * finishes the activity. It extends the plain Activity rather than the app's BaseActivity.
 */
package com.dalvadex.babychat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dalvadex.babychat.R;

/**
 * 论坛
 * 
 *
 */
public class WebSiteActivity extends Activity  {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website);
		getIntent().getStringExtra("uid");
		WebView myWebView = (WebView) findViewById(R.id.discuss_webView);
		Button backbutton = (Button) findViewById(R.id.back_button_top);
		backbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebSiteActivity.this.finish();
			}
		});
		
		myWebView.getSettings().setJavaScriptEnabled(true);
		// Zoom support together with built-in controls allows pinch zooming, and the wide viewport
		// lets the page lay out at its own declared width.
		myWebView.getSettings().setSupportZoom(true);
		myWebView.getSettings().setBuiltInZoomControls(true);
		myWebView.getSettings().setUseWideViewPort(true);
		myWebView.loadUrl("http://www.babyforum.example/");
	}

}
