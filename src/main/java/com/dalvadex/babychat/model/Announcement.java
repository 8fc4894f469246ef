/*
 * Holds one school notice's id, subject text and image value as public strings.
 */
package com.dalvadex.babychat.model;

/**
 * 文件描述:校园公告
 */
public class Announcement {
    public String noticeid;
    public String subject;
    public String image;
}
