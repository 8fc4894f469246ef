/*
 * Forwards text or a picture, given as the content and pic extras, to a chat the user picks. The
 * list shows the stored conversations. Tapping one, or picking a single contact on the contact
 * screen opened by btnNew, goes through singleSend and a confirmation dialog with that chat's
 * preview; picking several shows one dialog naming them all. send dispatches on isPic, and
 * createRecentChat then adds a conversation for any target that has none, so it appears in the
 * list afterwards.
 */
package com.dalvadex.babychat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.db.ContactManager;
import com.dalvadex.babychat.db.model.ContactData;
import com.dalvadex.babychat.db.model.ConversationData;
import com.dalvadex.babychat.db.model.MemberData;
import com.dalvadex.babychat.util.ChatUtil;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.util.ViewHolderUtil;

import java.util.List;

public class SelectRecentChatActivity extends BaseActivity {
    @InjectView(R.id.list)
    ListView list;
    /**
     * From the pic extra, default false; chooses between sending content as a picture or as a
     * message.
     */
    private boolean isPic;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_least_chat);
        ButterKnife.inject(this);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, "选择");

        // Passed unchanged to ChatUtil for every target.
        content = getIntent().getStringExtra("content");
        isPic = getIntent().getBooleanExtra("pic", false);

        // Loaded once; the click listener indexes this same list, so rows and targets match by
        // position.
        final List<ConversationData> datas = ContactManager.getIns(this).getConversationList();

        list.setAdapter(new ChatAdapter(datas));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singleSend(datas.get(position));
            }
        });
    }

    /**
     * Takes any ContactData, so both conversation rows and picked members can use it. The preview
     * reuses the contact item layout with its divider hidden.
     */
    public void singleSend(final ContactData m) {

        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.bbc_item_contact, null);
        ImageView img = ViewHolderUtil.get(contentView, R.id.img);
        TextView txtName = ViewHolderUtil.get(contentView, R.id.txtName);
        ViewHolderUtil.get(contentView, R.id.line).setVisibility(View.GONE);

        PicassoUtil.load(getContext(), img, m.img, R.drawable.ic_launcher);
        txtName.setText(m.name);
        // Only the positive button forwards, because the last listener is null. The success toast
        // and finish follow as soon as send returns.
        CyAlertDialog.showChooiceDialg(getContext(), "确定转发给:", null, "转发", "取消", contentView, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                send(m);
                T.show(getContext(), "转发成功!");
                SelectRecentChatActivity.this.finish();
            }
        }, null);
    }

    /**
     * Creates a conversation only when none exists for the cid, copying name, image and type and
     * giving it an empty draft; an existing one is left unchanged.
     */
    public void createRecentChat(ContactData memberData) {
        ConversationData data = ContactManager.getIns(this).getConversation(memberData.cid);
        if (data == null) {
            ConversationData conversationData = new ConversationData();
            conversationData.cid = memberData.cid;
            conversationData.name = memberData.name;
            conversationData.img = memberData.img;
            conversationData.type = memberData.type;
            conversationData.draft = "";
            ContactManager.getIns(SelectRecentChatActivity.this).insertOrUpdateDraft(conversationData);
        }
    }

    public void send(ContactData m) {
        if (isPic) {
            // The third argument is true whenever type is nonzero; the same flag goes to both send
            // paths.
            ChatUtil.sendPicture(content, m.cid, m.type != 0, m.name);
        } else {
            ChatUtil.sendMessage(content, m.cid, m.type != 0, m.name);
        }
        createRecentChat(m);
    }

    @OnClick(R.id.btnNew)
    public void OnClick(View view) {
        // Opens the contact list with the select extra and request code 0, and the picked members
        // come back in onActivityResult.
        startActivityForResult(new Intent(this, ContactListActivity.class).putExtra("select", true), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data does nothing, and requestCode is not checked.
        if (resultCode == RESULT_OK && data != null) {
            final List<MemberData> datas = (List<MemberData>) data.getSerializableExtra("datas");
            if (!datas.isEmpty()) {
                // A single pick reuses singleSend, so it shows the contact preview instead of a
                // list of names.
                if (datas.size() == 1) {
                    singleSend(datas.get(0));
                    return;
                }
                // Joins the names with 、 and no trailing separator, so picks A, B and C give
                // A、B、C.
                StringBuffer sb = new StringBuffer();
                final int length = datas.size();
                for (int i = 0; i < length; i++) {
                    sb.append(datas.get(i).name);
                    if (i != length - 1) {
                        sb.append("、");
                    }
                }
                CyAlertDialog.showChooiceDialg(getContext(), "确定转发给:", sb.toString(), "转发", "取消", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog wraps a loop that sends to each member in list order inside
                        // this click callback, before the toast and finish.
                        showProgressDialog("转发中...");
                        for (MemberData m : datas) {
                            send(m);
                        }
                        hideProgressDialog();
                        T.show(getContext(), "转发成功!");
                        SelectRecentChatActivity.this.finish();
                    }
                }, null);
            }
        }
    }

    /**
     * Reads the list passed to its constructor; getItem returns null, so the click handler reads
     * that list by position instead.
     */
    class ChatAdapter extends BaseAdapter {
        private List<ConversationData> datas;

        public ChatAdapter(List<ConversationData> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ConversationData m = datas.get(position);
            // Reuses the given row when there is one. Image and name are looked up through
            // ViewHolderUtil and set again on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.bbc_item_contact, null);
            }
            ImageView img = ViewHolderUtil.get(convertView, R.id.img);
            TextView txtName = ViewHolderUtil.get(convertView, R.id.txtName);
            PicassoUtil.load(parent.getContext(), img, m.img, R.drawable.ic_launcher);
            txtName.setText(m.name);
            return convertView;
        }
    }
}
