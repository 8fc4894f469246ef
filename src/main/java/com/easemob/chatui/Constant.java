/*
 * Shared string constants: an account-removed marker, keys for the new-friends and groups list
 * items, keys named for voice and video call message attributes, and a home directory path.
 */
package com.easemob.chatui;

public class Constant {
    public static final String ACCOUNT_REMOVED = "account_removed";
    
    /**
     * new friend username
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    /**
     * 群聊
     */
    public static final String GROUP_USERNAME = "item_groups";
    
    /**
     * 
     * 通话
     */
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    
    
    
    /**
     * SDCARD相关
     */
    public static final String PATH_HOME_DIR = "/beixinmei";
}
