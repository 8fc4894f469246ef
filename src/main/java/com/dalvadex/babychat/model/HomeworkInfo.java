package com.dalvadex.babychat.model;

/**
 * 文件描述：宝贝新增通知信息
 * <p/>
 * "workid":"1", // 家庭作业id
 * "date":"1-7月20号", // 时间（月日格式）
 * "image": "www.d.jpg", // 图片
 * "text":"教法语I wil teach u by today" // 内容
 */
public class HomeworkInfo
{
    public String workid;
    /**
     * date is display text in month-day form.
     */
    public String date;
    public String image;
    public String text;
    public String createid;
}
