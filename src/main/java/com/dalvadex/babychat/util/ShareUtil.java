/*
 * Opens the one-key share panel with a title text and the home icon image. Per-platform content is
 * then set in a callback: Sina Weibo gets its URL appended to the text, and WeChat and WeChat
 * Moments each get their own link with share type 4.
 */
package com.dalvadex.babychat.util;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.easemob.chatui.utils.ImageUtils;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.onekeyshare.OnekeyShare;
import com.dalvadex.babychat.onekeyshare.ShareContentCustomizeCallback;

public class ShareUtil {
    
    public static void share(Context c, String title, String... parames) {
        share(c, null, title, parames);
    }
    
    /**
     * URLs are taken in order WeChat, Moments, Sina, with missing ones falling back to the first:
     * share(c, "t", "a", "b") gives WeChat a, Moments b, Sina a. Null parames does nothing, and an
     * empty array throws on parames[0].
     */
    public static void share(Context c, PlatformActionListener listener ,String title, String... parames) {
        if (null != parames) {
            String url = parames[0];
            String urlWeChat = url;
            String urlWeMoments = (parames.length > 1 ? parames[1] : url);
            String urlSina = (parames.length > 2 ? parames[2] : url);
            shareAction(c, title, urlWeChat, urlWeMoments, urlSina, null, null , listener);
        }
    }

    /**
     * The same URL goes to all three platforms, and uid and tid are passed through, with no result
     * listener.
     */
    public static void shareTopic(Context c,String title, String url ,String uid ,String tid) {
        shareAction(c, title, url, url, url, uid, tid , null);
    }

    private static void shareAction(Context c,String title,String wechatUrl,String moment ,String sinaUrl,String uid, String tid ,PlatformActionListener listener) {
        ShareSDK.initSDK(c);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCB(wechatUrl, moment, sinaUrl));
        if(listener!=null){
        	oks.setCallback(listener);
        }
        oks.setText(title);
        // The topic ids are attached only when both are non-empty and uid differs from the
        // logged-in user's id.
        if (!TextUtils.isEmpty(uid)&&!TextUtils.isEmpty(tid)&& !uid.equals(LoginManager.getUid())) {
            oks.setUidTid(uid, tid);
        }
        oks.setImagePath(ImageUtils.getHomeIconPath(c));
        oks.show(c);
    }

    private static class ShareContentCustomizeCB implements ShareContentCustomizeCallback {
        private String urlWeChat;
        private String urlWeMoments;
        private String urlSina;
        public ShareContentCustomizeCB(String urlWeChat, String urlWeMoments,String urlSina) {
            this.urlWeChat = urlWeChat;
            this.urlWeMoments = urlWeMoments;
            this.urlSina = urlSina;
        }
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Platforms other than the three matched here keep the text set by shareAction
            // unchanged.
            if (SinaWeibo.NAME.equals(platform.getName())) {
                paramsToShare.setText(paramsToShare.getText() + urlSina);
            } else if (Wechat.NAME.equals(platform.getName())) {
                // WeChat gets an empty title and the text kept as the body.
                paramsToShare.setTitle("");
                paramsToShare.setText(paramsToShare.getText());
                paramsToShare.setUrl(this.urlWeChat);
                paramsToShare.setShareType(4);
            } else if (WechatMoments.NAME.equals(platform.getName())) {
                // Moments moves the text into the title and clears the body.
                paramsToShare.setTitle(paramsToShare.getText());
                paramsToShare.setText("");
                paramsToShare.setUrl(this.urlWeMoments);
                paramsToShare.setShareType(4);
            }
        }
    }
}
