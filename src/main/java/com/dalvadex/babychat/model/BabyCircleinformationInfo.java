package com.dalvadex.babychat.model;

/**
 * One entry per poster in the baby circle list; every field is a string, count included.
 */
public class BabyCircleinformationInfo {
	/**
	 * [
	 {
	 uid	String	"发布消息的人的id"
	 avatar	String	“发布消息的人的头像”
	 count	String	”发布消息个数“
	 nickname String 发布消息人的昵称
	 classname	String	”发布消息的人所在班级名称“
	 uavatar	String	”发布消息的人所在班级头像“
	 },
	 …
	 ]
	 */
	public String uid;
	public String avatar;//	班级或学校头像
	public String count;//  ”发布消息个数“
	public String nickname;// 发布消息人的昵称
	public String uavatar;//	”发布消息的人所在班级头像
	public String classname;//	”发布消息的人所在班级名称“
}
