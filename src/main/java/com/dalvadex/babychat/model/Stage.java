package com.dalvadex.babychat.model;

/**
 * 分期实体
 * 
 */
public class Stage {
	/**
	 * 月，分期数
	 */
	public String per12;
	/**
	 * 月，分期数
	 */
	public String per24;
	/**
	 * 分期金额
	 */
	public String money;
}
