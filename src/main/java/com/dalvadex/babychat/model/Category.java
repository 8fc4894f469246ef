package com.dalvadex.babychat.model;

/**
 * 文件描述：门店或在线的栏目实体类
 */
public class Category {
	/**
	 * cgId	"栏目Id"
	 name	“栏目名”
	 img	"栏目图片地址"
	 cid	长按时获取该id
	 */
	public int cgId;
	public String name;
	public String img;
	public int cid;

	/**
	 * The no-argument constructor leaves cgId and cid at 0, and name and img null.
	 */
	public Category() {

	}

	/**
	 * 默认构造方法
	 * 
	 * @param cgId
	 *            所属栏目的id
	 * @param name
	 *            栏目名字
	 */
	public Category(int cgId, String name) {
		this.cgId = cgId;
		this.name = name;
	}

}
