package com.dalvadex.babychat.db.model;

import java.io.Serializable;

/**
 * 会话 （联系人为单聊 群为群聊）
 */
public class ConversationData extends ContactData implements Serializable, Comparable<ConversationData> {

    // 未读消息数
    public int unreadCount;
    // 最近一条聊天的内容
    public String lastMsg;
    //最后一次消息的时间
    public long lastTime;
    //最后一次消息的描述
    public String lastTimeDes;
    //置顶序号
    public long topSort;
    //草稿
    public String draft;

    public ConversationData() {
    }

    public ConversationData(String cid, String name, String img) {
        this.cid = cid;
        this.name = name;
        this.img = img;
    }

    @Override
    public int compareTo(ConversationData another) {
        // Sorts in descending order. A larger topSort or a later lastTime puts this item first.
        // Equal items return 1, never 0.
        if ((topSort <= another.topSort) && (lastTime <= another.lastTime)) {
            return 1;
        } else {
            return -1;
        }
    }

}
