// Stand-in for the share SDK's WeChat moments platform (cn.sharesdk.wechat.moments.WechatMoments), which can't be had here.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
