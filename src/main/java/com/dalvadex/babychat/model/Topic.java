/*
 * Plain public-field record of one posted topic: its content, author, status and praised flag,
 * plus nested lists of praises and comments, each praise held by the Praise type.
 */
package com.dalvadex.babychat.model;

import java.util.List;

public class Topic {
	public static class Praise {
		public String pid;
		public String uid;
		public String nickname;
	}

	public String tid;
	public String image_urls;
	
	public String position;
	public String post_time;
	public String contents;
	public String uid;
	public String avatar;
	public String status;
	public String nickname;
	public String praised;
	public List<Praise> praises;
	public List<Comment> comments;
	/**
	 * 品论用的，品论谁
	 */
	public String toUid;
	
	/**
	 * 品论用的，昵称
	 */
	public String toNickname;
}
