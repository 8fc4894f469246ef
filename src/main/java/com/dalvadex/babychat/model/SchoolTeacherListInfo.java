package com.dalvadex.babychat.model;

/**
 * userGroup holds a code as a string, so callers parse it before numeric checks.
 */
public class SchoolTeacherListInfo {
	public String id;
	/**
	 * 老师外号
	 */
	public String name;
	public String img;
	/**
	 * 老师班级
	 */
	public String cid;
	public String cornet;
	/**
	 * 老师手机号
	 */
	public String mobile;
	/**
	 * 老师职称和班级(1:园长., 2, 班主任, 3 三个都是, 4, 园长班级, 5, 园长老师)
	 */
	public String userGroup;
}
