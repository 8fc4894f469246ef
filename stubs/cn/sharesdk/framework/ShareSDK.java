// Stand-in for the share SDK's ShareSDK (cn.sharesdk.framework), which can't be had here.
// The platforms are WeChat friends, WeChat moments and Sina Weibo.
// Test hook: getLastShare() / getLastSharePlatform() read the content and platform of the last share.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    static Platform.ShareParams lastShare;
    static String lastSharePlatform;

    // The platforms need no app keys here, so there is nothing to set up.
    public static void initSDK(Context context) {
    }

    public static Platform[] getPlatformList() {
        return new Platform[] {new Wechat(), new WechatMoments(), new SinaWeibo()};
    }

    public static Platform.ShareParams getLastShare() {
        return lastShare;
    }

    public static String getLastSharePlatform() {
        return lastSharePlatform;
    }
}
