// Stand-in for the chat cloud SDK's EMChatManager (com.easemob.chat), which can't be had here:
// an in-memory client on the local user's side. Conversations are kept per logged-in user and keyed
// by the peer's id (single chat) or the group id (group chat). A sent message reaches its peer, or
// each member of its group (a class's chat group, as the app's server holds it), as a received copy:
// counted unread, and announced by the new-message broadcast when the recipient is the one logged in.
// Test hook: receiveMessage(EMMessage) stands for the cloud delivering a message to the logged-in
// user: it lands in its conversation, counts as unread, and the broadcast
// getNewMessageBroadcastAction() is sent with the extras "msgid" and "from".
// Test hook: reset() forgets every user's conversations and logs out, for a fresh client per test.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import babyserver.BabyServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final int ERROR_INVALID_USER = -1005;
    private static final EMChatManager instance = new EMChatManager();
    private final Map<String, Map<String, EMConversation>> conversationsOfUser =
            new HashMap<String, Map<String, EMConversation>>();
    private Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private String currentUser;
    private EMChatOptions chatOptions = new EMChatOptions();

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String uid, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(password)) {
            callback.onError(ERROR_INVALID_USER, "invalid user or password");
            return;
        }
        currentUser = uid;
        conversations = conversationsOf(uid);
        callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        conversations = new LinkedHashMap<String, EMConversation>();
        callback.onSuccess();
    }

    public void reset() {
        conversationsOfUser.clear();
        conversations = new LinkedHashMap<String, EMConversation>();
        currentUser = null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    // The nick would go with pushes the cloud sends; nothing here shows it.
    public boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    // Conversations live in memory for the whole process, so they are already loaded.
    public void loadAllConversations() {
    }

    public EMConversation getConversation(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) throws EaseMobException {
        if (currentUser == null) {
            throw new EaseMobException("not logged in");
        }
        message.setFrom(currentUser);
        message.msgTime = System.currentTimeMillis();
        getConversation(message.getTo()).addMessage(message);
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        for (String uid : group ? BabyServer.groupMembers(message.getTo()) : Collections.singleton(message.getTo())) {
            if (uid.equals(currentUser)) {
                if (!group) {
                    receiveMessage(message.receivedCopy());
                }
            } else {
                conversationsOf(uid).computeIfAbsent(group ? message.getTo() : currentUser, k -> new EMConversation())
                        .addMessage(message.receivedCopy());
            }
        }
    }

    private Map<String, EMConversation> conversationsOf(String uid) {
        return conversationsOfUser.computeIfAbsent(uid, k -> new LinkedHashMap<String, EMConversation>());
    }

    public void receiveMessage(EMMessage message) {
        if (currentUser == null) {
            return;
        }
        if (message.getTo() == null) {
            message.setReceipt(currentUser);
        }
        String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
        getConversation(id).addMessage(message);
        Context context = EMChat.getInstance().appContext;
        context.sendBroadcast(new Intent(getNewMessageBroadcastAction())
                .setPackage(context.getPackageName())
                .putExtra("msgid", message.getMsgId())
                .putExtra("from", message.getFrom()));
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public List<String> getConversationsUnread() {
        List<String> ids = new ArrayList<String>();
        for (Map.Entry<String, EMConversation> entry : conversations.entrySet()) {
            if (entry.getValue().getUnreadMsgCount() > 0) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }

    public boolean clearConversation(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg." + EMChat.getInstance().appContext.getPackageName();
    }
}
