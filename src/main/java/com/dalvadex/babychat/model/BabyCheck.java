package com.dalvadex.babychat.model;

/**
 * 文件描述：宝贝考勤记录
 */
public class BabyCheck
{
   public  String avatar;
    public  String time;
    public  String name;
    public  String img;
    /**
     * 1 in class, 2 holiday, 3 sick, 4 other reason; actionDes is present only for 4.
     */
    public  int action;
    public  String actionDes;
/*avatar	String	"头像"
time	String	"考勤时间"
name	String	"宝贝名称"
img	String	"图片地址"
action 	int	1上课  2 放假 3 生病 4其他原因
actionDes 	String	"其他原因 描述" 如果action为4那么有该字段*/
}
