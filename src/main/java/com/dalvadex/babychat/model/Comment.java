package com.dalvadex.babychat.model;

import java.io.Serializable;

/**
 * 文件描述：评论／回复 model 当cid为0时 uid作为评论中的原作者信息；当cid不为0时，uid作为评论的回复作者信息
 * toNickname:当cid不为0时， 该字段存在，该回复作者回复 toNickname才是正常显示与需要；当cid为0时，忽略该字段
 * toUid与toNickname对应，表示被该回复作者回复的评论作者的信息
 * 排序规则：先以post_time正序为主要排序规则，如果post_time相同，则以tid排序
 * 
 * cid: 当前值为0时，表示对原moodEntity进行评论；否则表示对该cidComment进行回复。
 */
public class Comment implements Serializable {

	public String tid; // 父id
	public String cid; // 当前评论id
	public String uid; // 表示评论人的id
	public String nickname; // 评论人的昵称
	public String contents; // 评论内容
	/**
	 * post_time is text, so ordering by it assumes the server sends a fixed, sortable format.
	 */
	public String post_time; // 评论时间
	public String toUid; // 被评论的人的id
	public String toNickname; // 被评论人的昵称

}
