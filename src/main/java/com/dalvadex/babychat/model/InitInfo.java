/*
 * Bundles the startup response: user info, contact sync data, the circle alert value and the count
 * limits.
 */
package com.dalvadex.babychat.model;

public class InitInfo {

	public UserInfo userInfo;
	public ContactInfo contactInfo;
	public int showBabyCircleAlert; // 内部请求数据为0， 需要现实“0条新消息”，
	public int maxChildCount;//最大宝贝添加数目
	public String maxTeacherCount; // 最大老师数目
	public String maxDeDirectorCount; // 最大副园长数目
	
}
