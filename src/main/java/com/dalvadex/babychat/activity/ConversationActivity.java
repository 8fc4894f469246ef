/*
 * Shows a topic discussion page: the title bar gets a back label and a share action that shows a
 * toast, and the body is a WebView that loads a fixed page with caching turned off.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.util.TitleBarUtils;

/** 
 * 对话页面
 */
public class ConversationActivity extends BaseActivity{



	private WebView  webViConversation ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversation);
		TitleBarUtils.setTitleText(this, "话题讨论");
		TitleBarUtils.setBackText(this, true, "首页");
		TitleBarUtils.showBackButton(this, true);
		TitleBarUtils.showActionButton(this, R.drawable.conversation_share_btn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(ConversationActivity.this, "分享点击", Toast.LENGTH_LONG).show();
				
			}
		});
		
		webViConversation = (WebView) findViewById(R.id.conversation_webView);
		// LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
		webViConversation.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webViConversation.loadUrl("http://www.baidu.com");
		webViConversation.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps link navigation inside this
				// WebView instead of passing it to another app.
				view.loadUrl(url);// 在当前的webview中跳转到新的url  
                return true;
			}
			
		});
	}



	/**
	 * Takes a View so it can serve as a click handler; it just closes the screen.
	 */
	public void back(View v) {
		finish();

	}
	
	
	
}
