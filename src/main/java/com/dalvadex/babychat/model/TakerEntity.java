package com.dalvadex.babychat.model;

import java.io.Serializable;
import java.util.List;

public class TakerEntity implements Serializable{
	/**
	 * 收货人地址
	 */
	public String tAddr;
	/**
	 * 邮编
	 */
	public String tPostcode;
	/**
	 * 收货人电话
	 */
	public String tPhone;
	/**
	 * 收货人姓名
	 */
	public String tName;
	/**
	 * 默认废1(废2:true/默认:false)
	 */
	public int isDefault;
	/**
	 * 地址id
	 */
	public String tid;
	/**
	 * 地址组
	 *		省	Id	
	 *		市	Id	
	 *		区	Id	
	 *		街道Id	
	 */
	public String ids;
	
	/**
	 * Serializing a TakerEntity also serializes this list, so Area must be serializable too.
	 */
	public List<Area> areas;

}
