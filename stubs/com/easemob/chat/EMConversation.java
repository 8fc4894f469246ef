// Stand-in for the chat cloud SDK's EMConversation (com.easemob.chat), which can't be had here:
// one peer's or group's messages, in memory, with the count of unread received ones.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unreadMsgCount;

    public void addMessage(EMMessage message) {
        if (messages.contains(message)) {
            return;
        }
        messages.add(message);
        if (message.getDirect() == EMMessage.Direct.RECEIVE) {
            unreadMsgCount++;
        }
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void resetUnreadMsgCount() {
        unreadMsgCount = 0;
    }

    EMMessage getMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    void clear() {
        messages.clear();
        unreadMsgCount = 0;
    }
}
