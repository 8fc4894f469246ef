/*
 * Holds arrived and unarrived counts for a class, and hands its list of checked babies to list
 * code through getListDatas.
 */
package com.dalvadex.babychat.model;

import java.util.List;

/**
 * 文件描述：考勤详情
 */
public class CheckClassDetail implements EndLessData<CheckBaby> {
	public String arrive;
	public String unarrive;
	public List<CheckBaby> babys;

	@Override
	public List<CheckBaby> getListDatas() {
		return babys;
	}
}
