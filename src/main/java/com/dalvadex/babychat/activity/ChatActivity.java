/*
 * Shows and drives one chat through the chat SDK. onCreate resolves the chat type and title from
 * the local contact table, opens the SDK conversation and binds its message list to
 * MessageAdapter. Text and pictures are sent through ChatUtil, after which onSent records the
 * conversation locally and redraws the list. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, refreshes the list and clears the unread count when an arriving
 * message is in this conversation. The messages field is shared by the adapter, the long-press
 * handler and the receiver.
 */
package com.dalvadex.babychat.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.zenlenix.app.activity.BaseActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.adapter.holder.MessageHolder;
import com.easemob.chatui.adapter.holder.TextHolder;
import com.easemob.chatui.domain.User;
import com.easemob.chatui.utils.ImageUtils;
import com.easemob.chatui.utils.UserUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.db.ContactManager;
import com.dalvadex.babychat.db.model.ConversationData;
import com.dalvadex.babychat.db.model.MemberData;
import com.dalvadex.babychat.model.ImageData;
import com.dalvadex.babychat.util.ChatUtil;
import com.dalvadex.babychat.util.CyFragDialog;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.TitleBarUtils;

import java.io.File;
import java.util.List;

/**
 * One conversation: extras "cid" (the friend's uid or the group's chat id) and "chatType"
 * (1 single chat, else a group; without it the contact's type decides). Sends text and a
 * picture from the photo picker, shows new messages of this conversation as they arrive and
 * keeps it read; a long press forwards a message.
 */
public class ChatActivity extends BaseActivity {

    private String cid;
    /**
     * Passed with every send, and used by nameFromMessages to choose the group name over the
     * nickname.
     */
    private boolean isGroup;
    private String chatName;
    private EMConversation conversation;
    /**
     * Read directly by the adapter, the long-press handler and the receiver; the receiver's
     * contains check depends on new messages appearing in this same list.
     */
    private List<EMMessage> messages;
    private MessageAdapter adapter;
    private EditText mInput;
    private BroadcastReceiver mNewMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_chat);

        cid = getIntent().getStringExtra("cid");
        MemberData member = ContactManager.getIns(this).getMemberByChatId(cid);
        // The extra wins. Without it, a member with a non-zero type gives a default of 2, while a
        // missing member or type 0 gives 1. Any value other than 1 means a group, so a member of
        // type 3 with no extra is a group chat.
        isGroup = getIntent().getIntExtra("chatType", member != null && member.type != 0 ? 2 : 1) != 1;
        conversation = EMChatManager.getInstance().getConversation(cid);
        // Opening the chat marks it read before the list is shown.
        conversation.resetUnreadMsgCount();
        messages = conversation.getAllMessages();
        // A stored non-empty contact name comes first; otherwise the name is searched for in
        // received messages, falling back to the cid.
        chatName = member != null && !TextUtils.isEmpty(member.name) ? member.name : nameFromMessages();

        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, chatName);

        mInput = (EditText) findViewById(R.id.chat_input);
        ListView listView = (ListView) findViewById(R.id.chat_list);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so the click position indexes messages directly.
                final EMMessage message = messages.get(position);
                new AlertDialog.Builder(ChatActivity.this).setItems(new String[]{"转发"},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                forward(message);
                            }
                        }).show();
                return true;
            }
        });
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInput.getText().toString();
                // Whitespace-only input sends nothing, but non-blank text is sent untrimmed.
                if (!TextUtils.isEmpty(text.trim())) {
                    ChatUtil.sendMessage(text, cid, isGroup, chatName);
                    mInput.setText("");
                    onSent();
                }
            }
        });
        findViewById(R.id.chat_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CyFragDialog().add(getFragmentManager(), false, 1, new CyFragDialog.OnImgActionListener() {
                    @Override
                    public void OnImgActionBack(CyFragDialog.ImgActionType actionType, ImageData... datas) {
                        // Each picked image is resolved to a file path and skipped if none is
                        // found. onSent runs once after the loop, even when nothing was sent.
                        for (ImageData data : datas) {
                            String path = ImageUtils.getPicFile(ChatActivity.this, data.uri);
                            if (path != null) {
                                ChatUtil.sendPicture(path, cid, isGroup, chatName);
                            }
                        }
                        onSent();
                    }
                });
            }
        });

        mNewMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast carries only the message id, so the message is looked up and
                // checked against this conversation's list; messages for other chats leave this
                // screen alone.
                EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
                if (message != null && messages.contains(message)) {
                    conversation.resetUnreadMsgCount();
                    adapter.notifyDataSetChanged();
                }
            }
        };
        IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        registerReceiver(mNewMessageReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mNewMessageReceiver);
        super.onDestroy();
    }

    /**
     * The name a received message carries for its sender (single chat) or group, else the cid.
     */
    private String nameFromMessages() {
        for (EMMessage message : messages) {
            // Only received messages are asked for sender info; sent ones give null and are passed
            // over. The first non-empty name wins: the group name in a group, the nickname in a
            // single chat.
            User user = message.getDirect() == EMMessage.Direct.RECEIVE ? UserUtils.getUserFromMsg(message) : null;
            String name = user == null ? null : isGroup ? user.getGroupName() : user.getNick();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return cid;
    }

    /**
     * Keeps the conversation in the recent list and shows what was sent.
     */
    private void onSent() {
        // Runs after each send so the chat enters the recent list under its current name; the
        // third argument is passed as null.
        ContactManager.getIns(this).insertOrUpdateConversation(new ConversationData(cid, chatName, null));
        adapter.notifyDataSetChanged();
    }

    private void forward(EMMessage message) {
        Intent intent = new Intent(this, SelectRecentChatActivity.class);
        // An image message forwards its local file path with "pic" set to true; any other message
        // forwards its text body as "content".
        if (message.getType() == EMMessage.Type.IMAGE) {
            intent.putExtra("content", ((ImageMessageBody) message.getBody()).getLocalUrl());
            intent.putExtra("pic", true);
        } else {
            intent.putExtra("content", ((TextMessageBody) message.getBody()).getMessage());
        }
        startActivity(intent);
    }

    private static class ImageHolder extends MessageHolder {
        @Override
        public void init(ViewGroup chatMsgListView) {
            inflate(chatMsgListView);
            // Picture rows hide the text view and show only the image.
            txtContent.setVisibility(View.GONE);
        }

        @Override
        public void bind(int position, EMMessage emMessage) {
            bindSender(emMessage);
            // The picture comes from the image body's local file path.
            PicassoUtil.load(view.getContext(), imgContent,
                    new File(((ImageMessageBody) emMessage.getBody()).getLocalUrl()), R.drawable.no_photo);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // There are two row kinds: 1 for image messages and 0 for every other type.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return messages.get(position).getType() == EMMessage.Type.IMAGE ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageHolder holder;
            if (convertView == null) {
                holder = getItemViewType(position) == 1 ? new ImageHolder() : new TextHolder();
                holder.init(parent);
            } else {
                // ListView hands back only views of the same view type, so the holder in the tag
                // matches this row's kind.
                holder = (MessageHolder) convertView.getTag();
            }
            holder.bind(position, messages.get(position));
            return holder.view;
        }
    }
}
