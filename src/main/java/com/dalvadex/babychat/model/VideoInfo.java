/*
 * Pairs a video or web page address with an integer start offset.
 */
package com.dalvadex.babychat.model;

public class VideoInfo {
	/**
	 * 视频地址，网页地址
	 */
	public String url;
	/**
	 * 开始时间
	 */
	public int startOffset;

}
