/*
 * Builds and delivers chat messages through the EaseMob chat manager. Each method fetches the
 * conversation for the target id, creates a message, and attaches a JSON "user" attribute holding
 * the logged-in user's nickname and avatar from LoginManager, plus the group name when sending to
 * a group. sendMessageLocal only stores the text message in the local conversation and never sends
 * it. sendMessage and sendPicture also send it, and take it back out of the conversation's message
 * list when sending throws EaseMobException.
 */
package com.dalvadex.babychat.util;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.dalvadex.babychat.config.LoginManager;

import java.io.File;

/**
 * <p>聊天消息发送操作
 */
public class ChatUtil {


	/**
	 * Same message construction as sendMessage, but the message is only added to the conversation;
	 * nothing is handed to EMChatManager.sendMessage.
	 */
	public static void sendMessageLocal(String msg, String toChatId,boolean isToGroup,String toGroupName) {
		// 获取到与聊天人的会话对象。参数username为聊天人的userid或者groupid，后文中的username皆是如此
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(toChatId);
		// 创建文字消息
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

		// LoginManager.getUserInfo() is read twice per message, so it must return a non-null
		// profile whenever a message is built.
		User user = new User();
		user.setNick(LoginManager.getUserInfo().nickname);
		user.setAvatar(LoginManager.getUserInfo().avatar);
		if (isToGroup) {
			message.setChatType(EMMessage.ChatType.GroupChat);
			user.setGroupName(toGroupName);
		}
		// The sender profile travels as a JSON string under the key "user"; receivers must parse
		// that same key and shape.
		message.setAttribute("user",
				JSON.toJSONString(user));

		TextMessageBody txtBody = new TextMessageBody(msg);
		// 设置消息body
		message.addBody(txtBody);
		// 设置接收人
		message.setReceipt(toChatId);
		// 把消息加入到此会话对象中
		conversation.addMessage(message);
	}

	/**
	 * <p>发送文字信息
	 * @param msg 发送的消息
	 * @param toChatId 目标用户
	 * @param isToGroup 是否是群消息
	 * @param toGroupName 群名
	 */
	public static void sendMessage(String msg, String toChatId,boolean isToGroup,String toGroupName) {
		// 获取到与聊天人的会话对象。参数username为聊天人的userid或者groupid，后文中的username皆是如此
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(toChatId);
		// 创建文字消息
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

		User user = new User();
		user.setNick(LoginManager.getUserInfo().nickname);
		user.setAvatar(LoginManager.getUserInfo().avatar);
		if (isToGroup) {
			message.setChatType(EMMessage.ChatType.GroupChat);
			user.setGroupName(toGroupName);
		}
		message.setAttribute("user",
				JSON.toJSONString(user));

		TextMessageBody txtBody = new TextMessageBody(msg);
		// 设置消息body
		message.addBody(txtBody);
		// 设置接收人
		message.setReceipt(toChatId);
		// 把消息加入到此会话对象中
		conversation.addMessage(message);
		// The message is added to the conversation before sending, and taken out again if the send
		// fails.
		try {
			// The exception is swallowed after the cleanup below, so callers learn of a failed
			// send only by the message missing from the conversation.
			EMChatManager.getInstance().sendMessage(message);
		} catch (EaseMobException e) {
			e.printStackTrace();
			conversation.getAllMessages().remove(message);
		}
	}




    /**
     * <p>发送图片信息
     * @param filePath 文件路径
     * @param toChatId 接收人Id
     * @param isToGroup 是否是群消息
     * @param toGroupName 群名
     */
    public static void sendPicture(String filePath,String toChatId,boolean isToGroup,String toGroupName) {
        // 获取到与聊天人的会话对象。参数username为聊天人的userid或者groupid，后文中的username皆是如此
        EMConversation conversation = EMChatManager.getInstance()
                .getConversation(toChatId);

        // The image message is built like the text one, but its body wraps the file at filePath
        // instead of a string.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);

        User user = new User();
        user.setNick(LoginManager.getUserInfo().nickname);
        user.setAvatar(LoginManager.getUserInfo().avatar);
        if (isToGroup) {
            message.setChatType(EMMessage.ChatType.GroupChat);
            user.setGroupName(toGroupName);
        }
        message.setAttribute("user",
                JSON.toJSONString(user));

        // 设置接收人
        message.setReceipt(toChatId);

        // The File is only wrapped here; whether the path exists is not checked before the message
        // is added and sent.
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        message.addBody(body);

        // 把消息加入到此会话对象中
        conversation.addMessage(message);


		try {
			EMChatManager.getInstance().sendMessage(message);
		} catch (EaseMobException e) {
			e.printStackTrace();
			// Removing the same message object undoes the addMessage call above, so a failed
			// picture does not stay in the local history.
			conversation.getAllMessages().remove(message);
		}

	}



}
