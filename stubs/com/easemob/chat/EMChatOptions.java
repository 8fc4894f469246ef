// Stand-in for the chat cloud SDK's EMChatOptions (com.easemob.chat), which can't be had here.
package com.easemob.chat;

public class EMChatOptions {
    private boolean notificationEnable = true;

    public void setNotificationEnable(boolean enable) {
        notificationEnable = enable;
    }

    public boolean getNotificationEnable() {
        return notificationEnable;
    }
}
