package com.dalvadex.babychat.onekeyshare;

/** 快捷分享菜单主题 */
public enum OnekeyShareTheme {
	/** 经典版本 */
	CLASSIC,
	/** 天蓝色的版本 */
	SKYBLUE
}
