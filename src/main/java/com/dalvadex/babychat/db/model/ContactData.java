package com.dalvadex.babychat.db.model;

import java.io.Serializable;

/**
 * 联系人基类
 */
public class ContactData implements Serializable{

	//群组或者联系人id
	public String id;
	//会话id
	public String cid;
	//会话名字
	public String name;
	//头像
	public String img;
	// 0 联系人，非0 群
	public int type;
}
