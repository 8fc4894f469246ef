package com.dalvadex.babychat.model;

/**
 * 文件描述：考勤数据
 *
 * {"id":"1",	学校id
 * "name":"幼儿园名称",	学校名称
 * "avatar":"http://img.example/avatar.jpg", 学校头像
 * "arrive":"34",	已考勤人数
 * "unarrive":"4"	未考勤人数

 }
 */
public class AttendancerecordSchool
{
    public String id;
    public String name;
    public String avatar;
    /**
     * Both counts arrive as strings, such as "34" checked in and "4" not.
     */
    public String arrive;
    public String unarrive;
}
