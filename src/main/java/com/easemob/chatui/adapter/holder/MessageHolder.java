/*
 * Base for chat message rows: each row gets init once and then bind for every message it shows.
 * bindSender is shared by every message type and sets alignment, bubble background and the group
 * sender label.
 */
package com.easemob.chatui.adapter.holder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.db.ContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatui.domain.User;
import com.easemob.chatui.utils.UserUtils;

public abstract class MessageHolder {

    public View view;
    protected TextView txtName;
    protected TextView txtContent;
    protected ImageView imgContent;
    
    /**
     * Must fill view and the widget fields before bind runs, because bind and bindSender
     * dereference them; TextHolder does this through inflate.
     */
    public abstract void init(ViewGroup chatMsgListView);
    
    public abstract void bind(int position, EMMessage emMessage);
    
    /**
     * Inflates a message row into view, which keeps this holder as its tag.
     */
    protected void inflate(ViewGroup chatMsgListView) {
        // Passing false for attachToRoot means the list parent only supplies layout params, and
        // the row is not added to it here.
        view = LayoutInflater.from(chatMsgListView.getContext())
                .inflate(R.layout.bbc_item_chat_message, chatMsgListView, false);
        txtName = (TextView) view.findViewById(R.id.chat_name);
        txtContent = (TextView) view.findViewById(R.id.chat_text);
        imgContent = (ImageView) view.findViewById(R.id.chat_image);
        // Storing the holder as the tag lets a recycled row give back its holder from the view
        // alone.
        view.setTag(this);
    }

    /**
     * Sent messages sit on the right, received ones on the left; in a group chat a received
     * message shows its sender's name.
     */
    protected void bindSender(EMMessage emMessage) {
        // Anything not marked RECEIVE, that is a sent message, takes the right-aligned green
        // bubble.
        boolean received = emMessage.getDirect() == EMMessage.Direct.RECEIVE;
        ((LinearLayout) view).setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
        txtContent.setBackgroundResource(received ? R.drawable.shape_white_sel : R.drawable.shape_green_sel);
        if (received && emMessage.getChatType() == EMMessage.ChatType.GroupChat) {
            User user = UserUtils.getUserFromMsg(emMessage);
            // Uses the nick of the user found for the message, or if none is found, the contact
            // manager's member name for the sender id.
            txtName.setText(user != null ? user.getNick()
                    : ContactManager.getIns(view.getContext()).getMemberName(emMessage.getFrom()));
            txtName.setVisibility(View.VISIBLE);
        } else {
            txtName.setVisibility(View.GONE);
        }
    }
}
