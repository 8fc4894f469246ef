package com.dalvadex.babychat.model;

/**
 * 文件描述：课程实体类
 */
public class CourseInfo {

    /*
    　* noon_type	int	"午间互动的类型"
    　* text	String	"午间互动的文字"
    　* image	String	"图片url"
    　* */

    public int noon_type;
    public String text;
    public String image;

    /**
     * Two entries are equal when noon_type matches; text and image are ignored.
     */
    @Override
    public boolean equals(Object o) {
        CourseInfo info=(CourseInfo)o;
        return info.noon_type==noon_type;
    }
}
