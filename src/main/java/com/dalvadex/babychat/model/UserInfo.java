package com.dalvadex.babychat.model;

import java.io.Serializable;
import java.util.List;

/**
 * The types of freTaker and both lists also implement Serializable, which serializing a UserInfo
 * requires.
 */
public class UserInfo implements Serializable {

	public String avatar;
	public String accesstoken;
	/**
	 * 咕蹦豆
	 */
	public String gbean;
	public String isFriend;
	public String mobile;
	public String nickname;
	/**
	 * 聊天id
	 */
	public String chatId;
	/**
	 * 个人签名
	 */
	public String sign;
	/**
	 * api_token 请求接口用的凭证
	 */
	public String utoken;
	public String uid;
	/**
	 * verifyUserGroups is a comma-wrapped list such as ",1,2,5,"; each element is parsed to an int
	 * before the role checks below.
	 */
	public List<BabyInfo> babyList;
	public List<OrganizationInfo> organizationList;

	/**
	 * 1-未认证, 2-已认证
	 */
	public int role;
	public String cornet;
	/**
	 * 积分
	 */
	public String point;
	/**
	 * 常用送货地址
	 */
	public com.dalvadex.babychat.model.TakerEntity freTaker;
	
	/**
	 * 使用者的用户组权限集合
	 * 数字包含（1,2,3）
     * 1-家长：班级查看权限，所有班级的查看权限
     * 2-老师：班级查看权限，所属多班级的查看权限
     * 3-园长：所属单班级的查看权限，所属园所的查看权限
     * 4-超管：所有权限，包含所有班级、园所、等所有数据的查看权限
	 *
	 * The user’s user group. A number containing Group_Role IDs.
	 * Group_Role is defined as: 1 - Parent 2 - Teacher 3 - Director
	 */
	public String userGroups;

	/**
	 * 使用者已经验证过的权限用户组数组
	 * 数字包含（1,2,3,4,5）
	 * 1-家长：班级查看权限，所有班级的查看权限
	 * 2-老师：班级查看权限，所属多班级的查看权限
	 * 3-园长：所属单班级的查看权限，所属园所的查看权限
	 * 4-副园长：所属单班级的查看权限，
	 * 5-主管：所属多班级的查看权限
	 *
	 * The user’s user group. A number containing combination of User_Verify_Role IDs.
	 * User_Verify_Role is defined as: 1 - Parent
	 *                      			2 - Teacher
	 *                      			3 - Director
	 *                      			4 - Deputy Director
	 *                      			5 - Teaching Director
	 *
	 */
	public String verifyUserGroups;// 登录用户对应园区时的验证身份 示例 ,1,2,5,

	/**
	 * 是否附近可见( 0隐藏 1 可见)
	 */
	public int showNear;

	// 2-老师, 4-副园长
	public static boolean isTeacher(int userGroup) {
		// The three checks never overlap. Each code from 1 to 5 matches exactly one of them, and
		// other codes such as 0 or 6 match none.
		return userGroup == 2 || userGroup == 4;
	}

	// 3-园长, 5-教学主管
	public static boolean isDirector(int userGroup) {
		return userGroup == 3 || userGroup == 5;
	}

	// 1-家长
	public static boolean isParent(int userGroup) {
		return userGroup == 1;
	}
}
