/*
 * Holds a message sender's nickname, avatar, type and group name as a plain bean, so a JSON parser
 * can fill it by property name.
 */
package com.easemob.chatui.domain;

/**
 * The sender's details that a message carries as JSON in its "user" attribute.
 */
public class User {
    private String nick;
    private String avatar;
    /**
     * An int, so type is 0 when the JSON has no type.
     */
    private int type;
    private String groupName;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
