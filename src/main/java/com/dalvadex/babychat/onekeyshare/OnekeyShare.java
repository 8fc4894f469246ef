/*
 * Shows a dialog of every platform the share SDK lists, and shares the set text and image on the
 * one tapped. The setters only fill fields, and share reads them when a platform is tapped, so a
 * setter called while the dialog is open still takes effect. share puts text and image into new
 * params, lets the customize callback rewrite them for the platform, then wraps the caller's
 * listener. When uid and tid are both set, a successful share first notifies the topic's author;
 * every outcome then goes on to the caller's listener, if one is set.
 */
package com.dalvadex.babychat.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalvadex.babychat.business.SysMsgApi;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;

/**
 * 快捷分享：show 列出分享平台，选中后把文字和图片交给该平台分享。分享前 ShareContentCustomizeCallback
 * 可按平台改写内容；设置了 uid/tid（别人的帖子）时，分享成功后通知帖子作者。
 */
public class OnekeyShare {

    /**
     * text and imagePath become the default share params and stay null until set.
     */
    private String text;
    private String imagePath;
    private String uid;
    private String tid;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    /** Authorisation goes through the platform's web page instead of its client app. */
    public void disableSSOWhenAuthorize() {
        // The share SDK stand-in authorises nothing, so there is no client sign-in to turn off.
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** The author and id of the shared topic, told of a successful share. */
    public void setUidTid(String uid, String tid) {
        this.uid = uid;
        this.tid = tid;
    }

    public void show(Context context) {
        // The labels are built in the same order as platforms, so the tapped index which picks the
        // matching platform.
        final Platform[] platforms = ShareSDK.getPlatformList();
        String[] labels = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            labels[i] = label(platforms[i].getName());
        }
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        params.setImagePath(imagePath);
        // The customizer runs after the defaults are set, so whatever it puts on params wins over
        // text and imagePath.
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        // This replaces any listener already on the platform object; the caller's own listener is
        // reached only through this wrapper.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // Only a share of a topic, with both uid and tid set, sends the notice, and each
                // notice uses a new AsyncHttpClient.
                if (uid != null && tid != null) {
                    SysMsgApi.addMessageByShare(new AsyncHttpClient(), NO_REPLY, uid, tid);
                }
                if (callback != null) {
                    callback.onComplete(platform, action, result);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                if (callback != null) {
                    callback.onError(platform, action, throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (callback != null) {
                    callback.onCancel(platform, action);
                }
            }
        });
        platform.share(params);
    }

    /**
     * The three known platforms get Chinese labels; any other platform shows its SDK name as it
     * is.
     */
    private static String label(String name) {
        if (Wechat.NAME.equals(name)) {
            return "微信好友";
        } else if (WechatMoments.NAME.equals(name)) {
            return "微信朋友圈";
        } else if (SinaWeibo.NAME.equals(name)) {
            return "新浪微博";
        }
        return name;
    }

    /** The author's notice is best effort: its reply changes nothing on this screen. */
    private static final BabyAsyncHttpResponseHandler NO_REPLY = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int statusCode, String msg, Object data) {
        }

        @Override
        public void onFailure(int requestAction, int errorCode, String errorMsg) {
        }
    };
}
