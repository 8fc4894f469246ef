package com.dalvadex.babychat.model;

/**
 * 文件描述：育儿小贴士实体类
 * "tipid":"1", //育儿小贴士id
 "subject":"小贴士内容", //内容
 "date":"2014-01-11 10:10", //时间
 "image":"http://fffdfdf.jpg" //图片地址
 }
 */
public class BabytipsInfo {
    public String tipid;
    public String subject;
    /**
     * date is kept as the server's text, hour and minute included.
     */
    public String date;
    public String image;
}
