package com.dalvadex.babychat.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * 快捷分享界面的回调，作为调用者和分享逻辑之间数据传递的通路。
 */
public interface ThemeShareCallback {
    /**
     * @param shareData   数据传递通路
     */
    public void doShare(final HashMap<Platform, HashMap<String, Object>> shareData);
}
