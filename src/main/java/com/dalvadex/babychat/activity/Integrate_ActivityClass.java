/*
 * Converts an experience value into a level from 1 to 20 and derives display data from that level.
 * The data covers the level icon, an "experience/next threshold" progress string, and a stage
 * index from 0 to 4. The static grade array is filled by the constructor with 1..20, and Getgrade
 * reads its result from it. Until an instance has been constructed the array holds zeros and
 * Getgrade returns 0. Every construction refills the same shared array with the same values.
 */
package com.dalvadex.babychat.activity;

import com.dalvadex.babychat.R;

public class Integrate_ActivityClass {
	/**
	 * 全部等级
	 */
	static public int[] grade = new int[20];
	
	/**
	 * 构造
	 */
	public Integrate_ActivityClass(){
		// Fills the shared grade table that Getgrade reads; skipping this leaves every entry at
		// zero.
		Getgradedata();
	}
	
	/**
	 * 初始化等级数据
	 */
	private void Getgradedata(){
		int i = 0;
		for(i = 0;i < 20;i++){
			// Index i holds level i+1, so index 0 is level 1 and index 19 is level 20.
			grade[i] = i + 1;
		}
	}
	
	/**
	 * 根据当前经验 获得当前等级
	 * @param exprience 当前经验 
	 */
	public int Getgrade(int exprience){
		int i = 0;
		// Thresholds are tested from highest to lowest and the first match wins. For example, 700
		// fails every test down to 640, so i = 7 and the result is grade[7] = 8. Values below 10,
		// including negatives, give level 1.
		if(exprience >= 500000){
			i = 19;
		}else if(exprience >= 350000){
			i = 18;
		}else if(exprience >= 280000){
			i = 17;
		}else if(exprience >= 200000){
			i = 16;
		}else if(exprience >= 150000){
			i = 15;
		}else if(exprience >= 96000){
			i = 14;
		}else if(exprience >= 48000){
			i = 13;
		}else if(exprience >= 24000){
			i = 12;
		}else if(exprience >= 12000){
			i = 11;
		}else if(exprience >= 6000){
			i = 10;
		}else if(exprience >= 2500){
			i = 9;
		}else if(exprience >= 1280){
			i = 8;
		}else if(exprience >= 640){
			i = 7;
		}else if(exprience >= 320){
			i = 6;
		}else if(exprience >= 160){
			i = 5;
		}else if(exprience >= 80){
			i = 4;
		}else if(exprience >= 40){
			i = 3;
		}else if(exprience >= 20){
			i = 2;
		}else if(exprience >= 10){
			i = 1;
		}else{
			i = 0;
		}
		return grade[i];
	}
	
	/**
	 * 根据当前等级 获得当前图标
	 * @param grade 当前等级
	 */
	public int Getgrade_img(int grade){
		int tid = 0;
		// Levels 1–5, 6–10, 11–15 and 16–20 use the bud, tree, flower and fruit icon sets. Any
		// level outside 1..20 leaves tid at 0.
		switch(grade){
		case 1:	tid = R.drawable.bud_grade_lv1; break;
		case 2:	tid = R.drawable.bud_grade_lv2; break;
		case 3:	tid = R.drawable.bud_grade_lv3; break;
		case 4:	tid = R.drawable.bud_grade_lv4; break;
		case 5:	tid = R.drawable.bud_grade_lv5; break;
		case 6:	tid = R.drawable.tree_grade_lv1;break;
		case 7:	tid = R.drawable.tree_grade_lv2; break;
		case 8: tid = R.drawable.tree_grade_lv3; break;
		case 9:	tid = R.drawable.tree_grade_lv4; break;
		case 10: tid = R.drawable.tree_grade_lv5;break;
		case 11: tid = R.drawable.flower_grade_lv1; break;
		case 12: tid = R.drawable.flower_grade_lv2;break;
		case 13: tid = R.drawable.flower_grade_lv3;break;
		case 14: tid = R.drawable.flower_grade_lv4;break;
		case 15: tid = R.drawable.flower_grade_lv5;break;
		case 16: tid = R.drawable.fruit_grade_lv1; break;
		case 17: tid = R.drawable.fruit_grade_lv2; break;
		case 18: tid = R.drawable.fruit_grade_lv3;break;
		case 19: tid = R.drawable.fruit_grade_lv4;break;
		case 20: tid = R.drawable.fruit_grade_lv5;break;
		}
		return tid;
	}
	
	/**
	 * 根据当前等级 和 当前经验得到下个等级的经验值
	 * @param grade 当前等级
	 * @param exprience 当前经验
	 */
	public String Getgradedata(int grade , int exprience){
		String expriencedata = "";
		// The denominator for level n is the experience Getgrade needs for level n+1. For example,
		// level 8 with 700 gives "700/1280". Level 20 always shows "500000/500000" whatever the
		// experience, and any level outside 1..20 returns an empty string.
		switch(grade){
		case 1: expriencedata = exprience + "/10";
						break;
		case 2: expriencedata = exprience + "/20";
						break;
		case 3: expriencedata = exprience + "/40";
						break;
		case 4: expriencedata = exprience + "/80";
						break;
		case 5: expriencedata = exprience + "/160";
						break;
		case 6: expriencedata = exprience + "/320";
						break;
		case 7: expriencedata = exprience + "/640";
						break;
		case 8: expriencedata = exprience + "/1280";
						break;
		case 9: expriencedata = exprience + "/2500";
						break;
		case 10: expriencedata = exprience + "/6000";
						break;
		case 11: expriencedata = exprience + "/12000";
						break;
		case 12: expriencedata = exprience + "/24000";
						break;
		case 13: expriencedata = exprience + "/48000";
						break;
		case 14: expriencedata = exprience + "/96000";
						break;
		case 15: expriencedata = exprience + "/150000";
						break;
		case 16: expriencedata = exprience + "/200000";
						break;
		case 17: expriencedata = exprience + "/280000";
						break;
		case 18: expriencedata = exprience + "/350000";
						break;
		case 19: expriencedata = exprience + "/500000";
						break;
		case 20: expriencedata = "500000/500000";
		
		}
		return expriencedata;
	}
	
	/**
	 * 获得等级进度条
	 * @param grade 当前等级
	 */
	public int GetPicIndex(int grade){
		int i = 0;
		// Stage index follows the icon groups: levels 1–5 give 1, 6–10 give 2, 11–15 give 3, above
		// 15 give 4, and 0 or below give 0.
		if(grade > 15){
			i = 4;
		}else if(grade > 10){
			i = 3;
		}else if(grade > 5){
			i = 2;
		}else if(grade > 0){
			i = 1;
		}else{
			i = 0;
		}
		return i;
	}
}
