/*
 * Renders a text message: init inflates the shared row and hides its image, and bind applies the
 * sender layout, then shows the text with smiley spans.
 */
package com.easemob.chatui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.utils.SmileUtils;

public class TextHolder extends MessageHolder {

    @Override
    public void init(ViewGroup chatMsgListView) {
        inflate(chatMsgListView);
        imgContent.setVisibility(View.GONE);
    }

    @Override
    public void bind(int position, EMMessage emMessage) {
        bindSender(emMessage);
        // The cast means only text-bodied messages may reach bind; SPANNABLE keeps the spans that
        // getSmiledText adds.
        txtContent.setText(SmileUtils.getSmiledText(view.getContext(),
                ((TextMessageBody) emMessage.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
    }
}
