package com.dalvadex.babychat.model;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：宝贝信息
 * <p/>
 * {
 * "bid":"1", //宝贝id
 * "name":"姓名", //宝贝名字
 * "avatar":"http://sadf.jpg", //宝贝头像
 * "birthday":"2011-01-01", //生日
 * "zodiac": "子",　属相
 * "sex":"男",　//性别
 * "id":"1", //educationinfo id（由于前端使用educationinfo id唯一标识宝贝，故不用bId）
 * "type": 1,　//宝贝类型：0 未知，1 园外，2 园内，3 学校
 * "relations": ["教师"],　// 当类型为3时：学校--班级--宝贝，角色（老师／家长等）里面可能是多组数据，对应educationinfo组数
 * "organizationInfo": //机构信息（园外没有该字段）
 * {
 * "cid": "1", //cid
 * "sid":"1", //sId
 * "schoolName":"哈佛", //学校名字
 * "classname":"一班", //班级名字
 * "address":"地址", //地址
 * "classAvatar": "http://fff.jpg" //班级头像
 * }
 * }
 */
public class BabyInfo implements Serializable
{
    public String bid;
    public String name;
    public String avatar;
    public String birthday;
    public String zodiac;
    public String sex;
    /**
     * id, not bid, identifies the baby on the client; it is the educationinfo id.
     */
    public String id;
    /**
     * 0 unknown, 1 outside kindergarten, 2 inside, 3 school; for type 1 organizationInfo is
     * absent.
     */
    public int type;
    public List<Relations> relations;
    public OrganizationInfo organizationInfo;
}
