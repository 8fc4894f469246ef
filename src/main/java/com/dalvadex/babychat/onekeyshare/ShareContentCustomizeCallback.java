package com.dalvadex.babychat.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 用于定制不同平台的分享数据的回调接口 */
public interface ShareContentCustomizeCallback {
	/**
	 * @param platform 点击的平台对象
	 * @param paramsToShare 用于接收定制内容的参数 */
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
