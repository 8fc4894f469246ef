package com.easemob.chatui.adapter.holder;

import android.view.ViewGroup;

import com.easemob.chat.EMMessage;

public class TextHolder extends MessageHolder {

    @Override
    public void init(ViewGroup chatMsgListView) {
    }

    @Override
    public void bind(int position, EMMessage emMessage) {
    }
}
