/*
 * Holds mutable static business state that other code reads and writes directly; no field is
 * initialized here, so each starts as null, false or 0.
 */
package com.dalvadex.babychat.config;

/**
 * 业务相关数据
 */
public class BusinessStatic {
    public static boolean showBabyCircleAlert;

    public static String h5Url;
    public static String cid; // 机构id
    public static boolean changeRole; // 在聊天中，修改角色; true： 学生改成老师，老师改成学生，家长的主班级id改变

    public static String maxDeDirectorCount; // 最大创建校长数量
    public static String maxTeacherCount; // 最大创建老师数量
    public static int maxChildCount;

    public static boolean showNear;
}
