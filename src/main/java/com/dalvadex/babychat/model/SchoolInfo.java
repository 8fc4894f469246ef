package com.dalvadex.babychat.model;

/**
 * status is a string, so checks compare against "3" rather than the int 3.
 */
public class SchoolInfo {
	public String schoolname ;//// 学校名称

	public String create_uid ;//:创建用户id

	public String link_man ;// 联系人姓名

	public String link_tel ;// 联系人手机号码

	public String license_url ;// 营业执照地址

	public String address ;// 学校地址

	public String introduce ;// 学校简介 字符串

	public String sid ;// sid ：administrators/create接口返回的

	/**
	 * 0:未提交审核  1: 已提交审核  2:被拒绝重新认证  3:通过审核
	 */
	public String status ;
}
