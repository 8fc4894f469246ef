// Stand-in for the share SDK's Sina Weibo platform (cn.sharesdk.sina.weibo.SinaWeibo), which can't be had here.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
