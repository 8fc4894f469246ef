package com.dalvadex.babychat.activity;

import com.zenlenix.app.activity.BaseActivity;

/**
 * 学校列表
 * 
 * 
 */
public class ListSchoolActivity extends BaseActivity{
	
	
}
