/*
 * Shows a discussion web page for the logged-in user and lets them share a fixed topic link
 * through the ShareSDK one-key share dialog. The page loads with JavaScript on and caching off.
 * The share button and every intercepted page link both call shareSDK with urlShare.
 * ShareContentCustomizeCB then adjusts the text, title and link for each target platform.
 */
package com.dalvadex.babychat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.LoginInfo;
import com.dalvadex.babychat.onekeyshare.OnekeyShare;
import com.dalvadex.babychat.onekeyshare.ShareContentCustomizeCallback;

public class DiscussActivity extends Activity {
    /**
     * TOPICTEXT is the text for WeChat shares and the title for Moments shares.
     */
    public static String TOPICTEXT = "咕噜宝宝-话题讨论分享，点击查看内容详情";
    public static String BBCTEXT = "咕噜宝宝-宝贝圈分享，点击查看内容详情";

    /**
     * The same link is shared from both the button and intercepted page links, and it carries no
     * user id.
     */
    public String urlShare = "http://pay.share-server.example/Appapi1/moblie/topicInfo.html?typeid=99";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discusslayout);
        ButterKnife.inject(this);
        getIntent().getStringExtra("uid");
        LoginInfo login = LoginManager.getLoginInfo();
        WebView myWebView = (WebView) findViewById(R.id.discuss_webView);

        Button backbutton = (Button) findViewById(R.id.back_button_top);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page address takes the login uid and accesstoken as query parameters; LOAD_NO_CACHE
        // makes the page load fresh each time.
        myWebView.loadUrl("http://pay.share-server.example/Appapi1/moblie/topicInfo.html?uid=" + login.uid + "&accesstoken=" + login.accesstoken);

        myWebView.setWebChromeClient(new WebChromeClient());
        myWebView.setWebViewClient(new WebViewClient() {

            // Every link opened in the page triggers the share dialog instead of navigating
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                shareSDK(urlShare);
                // Returning true stops the WebView from loading the link itself.
                return true;
            }
        });
    }

    @OnClick(R.id.share)
    public void onButtonClick(View v) {
        shareSDK(urlShare);
    }

    private void shareSDK(String url) {
        // initSDK runs on every share, before the dialog is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        //设置分享内容自定义回调
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCB());

        // This default text matches TOPICTEXT; the callback extends or replaces it depending on
        // the platform.
        oks.setText("咕噜宝宝-话题讨论分享，点击查看内容详情");
        oks.show(this);
    }

    private class ShareContentCustomizeCB implements ShareContentCustomizeCallback {
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Sina Weibo gets the link appended to the default text. Both WeChat targets get
            // urlShare as the URL with share type 4. Friends get an empty title with TOPICTEXT as
            // the text, and Moments get TOPICTEXT as the title with empty text. Any other platform
            // keeps the defaults.
            if (SinaWeibo.NAME.equals(platform.getName())) {
                paramsToShare.setText(paramsToShare.getText() + urlShare);
            } else if (Wechat.NAME.equals(platform.getName())) {
                paramsToShare.setTitle("");
                paramsToShare.setText(TOPICTEXT);
                paramsToShare.setUrl(urlShare);
                paramsToShare.setShareType(4);
            } else if (WechatMoments.NAME.equals(platform.getName())) {
                paramsToShare.setTitle(TOPICTEXT);
                paramsToShare.setText("");
                paramsToShare.setUrl(urlShare);
                paramsToShare.setShareType(4);
            }
        }
    }
}
