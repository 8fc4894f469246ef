package com.dalvadex.babychat.model;

/**
 * 文件描述：登录时响应对应字段
 */
public class LoginInfo {

	/**
	 * utoken and accesstoken are kept exactly as the login returns them.
	 */
	public String utoken;
	public String uid;
	public String accesstoken;
	public String username;
	public String usergroup;// 角色码 0－家长 1－老师 2－园长 3－校长 4－经理
	public int curUserGroup; //当前角色码
	public String sid;
	public OrganizationInfo curOrganization;
	public BabyInfo curBaby; //当前宝贝信息，当身份为家长时才存在
	public String defBid; // 默认　宝贝／老师　bid，当角色码为非家长时，存在这个值
    public String defCid; // 默认老师cid
    public String defSid; // 默认老师sid
}
