package com.easemob.chatui.adapter.holder;

import android.view.ViewGroup;

import com.easemob.chat.EMMessage;

public abstract class MessageHolder {
    
    /**
     * init receives the list's parent view; bind receives one message and its position.
     */
    public abstract void init(ViewGroup chatMsgListView);
    
    public abstract void bind(int position, EMMessage emMessage);
    
}
