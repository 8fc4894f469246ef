package com.dalvadex.babychat.model;

import java.io.Serializable;

/**
 * 文件描述：驻留园的具体信息
 * <p/>
 * {
 * "cid": "1", //班级id
 * "sid":"1", //学校id
 * "schoolName":"哈佛", //学校名字
 * "className":"一班", //班级名字
 * "address":"北京市**", //地址
 * "classAvatar": "http://fff.jpg", //班级头像
 * "userGroup"	"身份码"
 * }
 */
public class OrganizationInfo implements Serializable
{
    /**
     * Ids and names stay strings; verify and status are int codes described below.
     */
    public String cid;
    public String sid;
    public String schoolName;
    public String className;
    public String address;
    public String classAvatar;
    public boolean isAdd;//默认班级“添加”字段为“1”。点击“添加”进入信息编辑。
    //	verify             学校验证0--没有验证   1---有验证
    //	status              学校状态（status：0－其他 1－已验证, 2-待验证,4-非加入，5-拒绝）
    public int userGroup;
    public int verify;
    public int status;


}
