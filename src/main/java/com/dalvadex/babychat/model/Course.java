package com.dalvadex.babychat.model;

public class Course {

    /*{
        "cid":"101", //将会应用在爱音乐和加入的
            "chatid": "1", //群聊id
            "status":3, //爱音乐 作为爱音乐的状态 1进行中 2 敬请期待 3已结束   加入的课程 1进行中 3已结束
            "img":"http://www.fffdfdf.jpg", //课程图片，只有爱音乐才有，推荐为“推荐的课程”
            "name": "宝贝爱音乐", //课程名字
            "crid": "1", //课程互动id
            "des": "课程简介", //课程简介
            "speaker": "主讲嘉宾", //主讲嘉宾
            "honor": "全**怪教授", //嘉宾荣誉
            "startTime": "2014-12-01 12:12", //开始时间
            "shareAble": 1, //是否支持分享
            "shareDes": "分享文案", //分享文案
            "shareUrl": "http://dfsaf.jpg", //分享链接
            "shareUrlWeChat": "http://dfsaf.jpg", //分享微信链接
            "joinEndTime":"2014-11-11",  // 限时报名截止编号  爱音乐有

        }*/

    public  String cid;
    /**
     * status: 1 ongoing, 2 coming soon, 3 ended; joined courses use only 1 and 3.
     */
    public int status;
    public String img;
    public String name;
    public String crid;
    public String des;
    public String speaker;
    public String honor;
    public String startTime;
    /**
     * 1 means sharing is allowed, using shareDes and the share links.
     */
    public int shareAble;
    public String shareDes;
    public String shareUrl;
    public String shareUrlWeChat;
    public String chatid;
    public int type;
    public int isJoin;
    public int totalNo;
    public int joinNo;
    /**
     * joinEndTime is the sign-up deadline, kept as server text.
     */
    public String joinEndTime;

}
