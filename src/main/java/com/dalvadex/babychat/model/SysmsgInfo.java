/*
 * Plain public-field record of one system message, with every field kept as a string.
 */
package com.dalvadex.babychat.model;

/**
 * 系统消息
 *
 */

public class SysmsgInfo {

    public String avatar;
    public String name;
    public String type;
    public String tid;
    public String msgType;
    public String text;
    public String messageid;
    public String date;

}
