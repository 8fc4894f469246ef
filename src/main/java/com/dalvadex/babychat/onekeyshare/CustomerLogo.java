package com.dalvadex.babychat.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** 定制的快捷分享界面中的定制图标 */
public class CustomerLogo {
	/** 图标，按下状态时的图标 */
	public Bitmap enableLogo;
	/** 图标，禁用时的图标 */
	public Bitmap disableLogo;
	/** 名称 */
	public String label;
	/** 点击事件监听器 */
	public View.OnClickListener listener;
}
