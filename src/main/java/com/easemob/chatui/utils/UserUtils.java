package com.easemob.chatui.utils;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMMessage;
import com.easemob.chatui.domain.User;

public class UserUtils {

    /**
     * The sender a message names in its "user" attribute, or null when it carries none.
     */
    public static User getUserFromMsg(EMMessage message) {
        String json = message.getStringAttribute("user", null);
        return json == null ? null : JSON.parseObject(json, User.class);
    }
}
