/*
 * Carries one count string, used to drive red-dot unread reminders.
 */
package com.dalvadex.babychat.model;

public class BabyCircleNumberInfo {

	public String count;//	朋友圈红点提醒，首页消息红点提醒
}
