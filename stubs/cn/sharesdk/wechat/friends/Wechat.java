// Stand-in for the share SDK's WeChat friends platform (cn.sharesdk.wechat.friends.Wechat), which can't be had here.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
