package com.easemob.chatui.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class CommonUtils {

    /**
     * A one-line summary of a message for the conversation list.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case IMAGE:
                return "[图片]";
            default:
                return ((TextMessageBody) message.getBody()).getMessage();
        }
    }
}
