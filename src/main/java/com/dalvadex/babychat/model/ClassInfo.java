package com.dalvadex.babychat.model;

/**
 * 文件描述：班级信息
 * <p/>
 * {
 * "sid":"1",	学校id
 * "cid":"1",	班级id
 * "nickname":"小明",	名字
 * "avatar":"http://hsdfh.jpg",	头像
 * "schoolname":"哈佛",	学校名字
 * "classname":"一班",	班级名字
 * "address":"北京市**",	学校地址
 * "create_uid":"1",	班级管理员id
 * "group_id":"1"	班群id
 * }
 */
public class ClassInfo
{
    public String sid;
    public String cid;
    public String nickname;
    public String avatar;
    public String schoolname;
    public String classname;
    public String address;
    /**
     * create_uid is the class admin's user id; group_id is the class group chat id.
     */
    public String create_uid;
    public String group_id;
}
