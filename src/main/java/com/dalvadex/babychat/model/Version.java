package com.dalvadex.babychat.model;

/**
 * versionnum is a string; parse it before comparing versions numerically.
 */
public class Version {

//版本号
	public String versionnum;

	//安卓
	public String platformname;

	//新特性
	public String newfeature;

	//下载链接
	public String versionurl;

	//ID
	public String vid;
}
