/*
 * Drives the home tab: a list with three header views (a banner holding an update or offline tip
 * row, a discussion-topic card and a role-specific header) above the chat conversations, which are
 * built from the chat SDK and the local contact store. Every onResume rebuilds the headers and the
 * conversation list, then fires the user-info, discussion and contact-update requests. One shared
 * handler answers all of these requests and dispatches on the request action. Pull-to-refresh, the
 * new-message receiver and the broadcasts for network change, new discussion and check all feed
 * back into the same rebuild and request paths. A long press records a row so the context menu can
 * pin, unpin or delete that conversation. The host activity is cast to MainActivity throughout; it
 * holds the banner-refresh flag and the unread badge.
 */
package com.dalvadex.babychat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseFragment;
import com.zenlenix.app.util.NetworkUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.domain.User;
import com.easemob.chatui.utils.CommonUtils;
import com.easemob.chatui.utils.UserUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.ChatActivity;
import com.dalvadex.babychat.activity.ContactListActivity;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.activity.WebAnnouncementActivity;
import com.dalvadex.babychat.adapter.ListAdapter;
import com.dalvadex.babychat.broadcastreceiver.CyBroadcastReceiver;
import com.dalvadex.babychat.business.DiscussApi;
import com.dalvadex.babychat.business.UpdateManager;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.Config;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.db.ContactManager;
import com.dalvadex.babychat.db.model.ConversationData;
import com.dalvadex.babychat.db.model.MemberData;
import com.dalvadex.babychat.fragment.rolehead.DirectorHead;
import com.dalvadex.babychat.fragment.rolehead.HeadHolder;
import com.dalvadex.babychat.fragment.rolehead.ParentHolder;
import com.dalvadex.babychat.fragment.rolehead.TeacherHolder;
import com.dalvadex.babychat.model.ContactInfo;
import com.dalvadex.babychat.model.Discuss;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.SPUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.view.BannerView;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends BaseFragment {

    /**
     * Filled by ButterKnife in onCreateView. Conversation rows come after every header, so list
     * positions are offset by getHeaderViewsCount.
     */
    @InjectView(R.id.list_view)
    ListView mListView;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Kept across view destruction so onCreateView can return the same inflated tree, with its
     * headers, instead of inflating again.
     */
    protected View mMainContent;

    /**
     * Each is non-null once its header has been added, which stops initBanner and initDiscuss from
     * adding it twice on later resumes.
     */
    protected View mBannerView, mDiscussView;

    private BannerView banner;
    /**
     * One row carries two messages: the offline tip from the network broadcast and the new-version
     * tip from the update check. Its click handler picks the action by current connectivity.
     */
    private View updateView;
    private TextView txtUpdateTip;

    protected UpdateManager mUpdateManager;

    /**
     * All requests from this fragment go through this client, and their responses arrive at
     * mGetUserInfoHandler.
     */
    protected AsyncHttpClient mClient;
    private ListAdapter adapter;
    /**
     * The adapter shows this same list, and the click, long-click and menu handlers index into it.
     * Each initCoversation call reassigns it.
     */
    private List<ConversationData> datas;

    /**
     * Created and registered on the first initCoversation call, and unregistered in onDestroy.
     */
    protected NewMessageBroadcastReceiver mNewMessageBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mClient = new AsyncHttpClient();
        mUpdateManager = new UpdateManager(getActivity());
        // Listens for the network-change, discussion and check actions; mBroadcastListener routes
        // each one.
        mCyBroadcastReceiver = new CyBroadcastReceiver(getActivity(), mBroadcastListener, CyBroadcastReceiver.ACTION_NETWORK_CHANGE, CyBroadcastReceiver.ACTION_DISCUSS, CyBroadcastReceiver.ACTION_CHECK);
    }

    @Override
    public void onDestroy() {
        // The field stays null if initCoversation never ran.
        if (mNewMessageBroadcastReceiver != null)
            getActivity().unregisterReceiver(mNewMessageBroadcastReceiver);
        mCyBroadcastReceiver.unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the conversation list and role header pick
        // up changes made while away. Guards inside keep the banner and discussion headers from
        // being added twice.
        initView();
        loadUserInfo();
        if (mHeadHolder != null)
            mHeadHolder.updateHeader();
        HeadHolder head = mHeadHolder;
        // For user group 1 the header holds a back-reference to this fragment, set only when it
        // has none yet.
        if (LoginManager.getLoginInfo().curUserGroup == 1 && head != null) {
            if (head.frag == null)
                head.frag = this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the layout and binds the views; later calls reuse the existing
        // tree.
        if (mMainContent == null) {
            mMainContent = inflater.inflate(R.layout.bbc_fragment_home, container, false);
            ButterKnife.inject(this, mMainContent);
            mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        } else {
            // Detach from the previous container first, because Android throws when a view that
            // still has a parent is added to another one.
            if (mMainContent.getParent() != null) {
                ((ViewGroup) mMainContent.getParent()).removeView(mMainContent);
            }
        }
        // The title and the contacts action button belong to the activity's bar, so they are set
        // again on every view creation.
        TitleBarUtils.setTitleText(getActivity(), "首页");
        TitleBarUtils.showActionButton(getActivity(), R.drawable.bbc_contact, mOnAddFriendClickListener);
        return mMainContent;
    }

    /**
     * This call order fixes the header order in the list: banner, discussion card, then role
     * header, with conversation rows after them.
     */
    protected void initView() {
        initBanner();
        initDiscuss();
        initHeader();
        initCoversation();
    }

    protected void initBanner() {
        if (mBannerView == null) {
            banner = new BannerView(getActivity());
            // Inflated without a parent because it goes inside the BannerView, not the list.
            updateView = LayoutInflater.from(getActivity()).inflate(R.layout.bbc_home_update, null);
            updateView.setVisibility(View.GONE);
            txtUpdateTip = (TextView) updateView.findViewById(R.id.txtUpdateTip);
            updateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.hasNetWork())
                        mUpdateManager.update();
                    else {
                        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(wifiSettingsIntent);
                    }
                    // The row is hidden after either action, whether an update or the settings
                    // screen.
                    updateView.setVisibility(View.GONE);
                }
            });
            banner.addHeadView(updateView);
            mBannerView = banner.getView(138);
            banner.setSwipeRefreshLayout(mRefreshLayout);
            mListView.addHeaderView(mBannerView);
        }
    }

    /**
     * Setting MainActivity's refresh flag makes the next GET_DISCUSSION response reload the banner
     * images. bid is sent only for user group 1 with a current baby; otherwise it is null.
     */
    public void updateBanner() {
        ((MainActivity) getActivity()).setRefreshBanner(true);
        String bid = null;
        if (LoginManager.getLoginInfo().curUserGroup == 1 && LoginManager.getLoginInfo().curBaby != null)
            bid = LoginManager.getLoginInfo().curBaby.bid;
        DiscussApi.getDiscussion(mClient, mGetUserInfoHandler, bid);
    }

    protected void initDiscuss() {
        if (mDiscussView == null) {
            // Inflated against mListView with attach set to false, so it gets list layout params
            // without being added yet.
            mDiscussView = LayoutInflater.from(getActivity()).inflate(R.layout.bbc_home_discuss, mListView, false);
            mListView.addHeaderView(mDiscussView);
            mDiscussView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the stored new-discussion flag, then re-reads it so the dot matches
                    // the stored value. The dot view exists only after a discussion response has
                    // arrived.
                    SPUtil.saveBoolean(getActivity(), Config.SP_NAME, "ishavenewdiscuss", false);
                    boolean ishavenewdiscuss = SPUtil.getBoolean(getActivity(), Config.SP_NAME, "ishavenewdiscuss", false);
                    if (bbc_home_discuss_new != null)
                        bbc_home_discuss_new.setVisibility(ishavenewdiscuss ? View.VISIBLE : View.GONE);
                    Intent intent = new Intent();
                    intent.putExtra("url", "http://pay.babychat.example/Appapi1/moblie/topicInfo.html");
                    intent.putExtra("discuss", true);//是讨论话题
                    // disscussTitle holds the subject from the last GET_DISCUSSION response.
                    intent.putExtra("discussTitle", "我分享了一个咕噜咕噜宝宝话题:" + disscussTitle);//话题title
                    intent.setClass(getActivity(), WebAnnouncementActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    protected void initHeader() {
        // The first run adds the header. Later runs remove it and add the holder from ensureHead,
        // which is the same holder unless the role changed. Re-adding keeps it as the last header.
        if (mHeadHolder == null) {
            mHeadHolder = ensureHead();
            mListView.addHeaderView(mHeadHolder.headerView);
        } else {
            mListView.removeHeaderView(mHeadHolder.headerView);
            mHeadHolder = ensureHead();
            mListView.addHeaderView(mHeadHolder.headerView);
            // The adapter exists here because initCoversation already ran during the first
            // initView.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns a new holder only when mHeadHolder is not the type for the current role. For
     * example, a parent who becomes a teacher gets a fresh TeacherHolder, while a parent who stays
     * a parent keeps the existing ParentHolder. A role matching none of the three returns
     * mHeadHolder unchanged.
     */
    public HeadHolder ensureHead() {
        int curRole = LoginManager.getLoginInfo().curUserGroup;
        if (UserInfo.isParent(curRole)) {
            if (mHeadHolder == null || !(mHeadHolder instanceof ParentHolder)) {
                return new ParentHolder(getActivity());
            }
        } else if (UserInfo.isTeacher(curRole)) {
            if (mHeadHolder == null || !(mHeadHolder instanceof TeacherHolder)) {
                return new TeacherHolder(getActivity());
            }
        } else if (UserInfo.isDirector(curRole)) {
            if (mHeadHolder == null || !(mHeadHolder instanceof DirectorHead)) {
                return new DirectorHead(getActivity());
            }
        }
        return mHeadHolder;
    }

    /**
     * Works in two passes. First it syncs unread conversations into the local store; then it fills
     * every stored conversation with SDK state and shows the list.
     */
    protected void initCoversation() {
        //获取有未读消息的会话人员列表,插入本地数据库
        List<String> unreadChatIds = EMChatManager.getInstance().getConversationsUnread();
        List<ConversationData> conversationDatas = new ArrayList<ConversationData>();
        for (String chatId : unreadChatIds) {
            MemberData m = ContactManager.getIns(getActivity()).getMemberByChatId(chatId);
            // Unread chats whose id has no local member get their unread count reset, so they drop
            // out of the badge total computed next.
            if (m == null) { //本区没有此成员
                EMChatManager.getInstance().getConversation(chatId).resetUnreadMsgCount();
            } else {
                ConversationData item = new ConversationData();
                item.cid = m.cid;
                item.name = m.name;
                item.img = m.img;
                item.type = m.type;
                conversationDatas.add(item);
            }
        }
        // Runs after the reset loop, so the badge count that follows excludes the conversations
        // just reset.
        ContactManager.getIns(getActivity()).insertOrUpdateConversation(conversationDatas);
        //更新home界面的消息数量
        updateMainUnreadCount();
        //获取会话列表,如果有最后的消息,拼接后显示
        datas = ContactManager.getIns(getActivity()).getConversationList();
        for (ConversationData item : datas) {
            // 获取与此用户/群组的聊天记录
            EMConversation con = null;
            // Lookup exceptions are swallowed; such a row keeps its stored fields, with no unread
            // count or last message.
            try {
                con = EMChatManager.getInstance().getConversation(item.cid);
            } catch (Exception e) {
            }
            if (con != null) {
                item.unreadCount = con.getUnreadMsgCount();
                // Capped for display: 150 unread messages show as 99.
                if (item.unreadCount > 99)
                    item.unreadCount = 99;
                EMMessage msg = con.getLastMessage();
                if (msg != null) {
                    // For type 1 rows, a message sent by someone other than the current user is
                    // prefixed with the sender's chat nick, or else the local member name, and a
                    // colon. Messages from the current user get no prefix.
                    String from = "";
                    //群聊中他人发的消息前加上发送者名称
                    if (item.type == 1 && !con.getLastMessage().getFrom().equals(LoginManager.getUid())) {
                        User user = UserUtils.getUserFromMsg(msg);
                        if (user != null) {
                            from = user.getNick() + ":";
                        } else {
                            String name = ContactManager.getIns(getActivity()).getMemberName(msg.getFrom());
                            if (!TextUtils.isEmpty(name))
                                from = name + ":";
                        }
                    }
                    // Text messages show their body as-is; other message types use the SDK UI
                    // digest for that message.
                    if (msg.getType() == EMMessage.Type.TXT) {
                        item.lastMsg = from + ((TextMessageBody) msg.getBody()).getMessage();
                    } else {
                        item.lastMsg = from + CommonUtils.getMessageDigest(msg, getActivity());
                    }
                    item.lastTime = msg.getMsgTime();
                    item.lastTimeDes = CommUtil.getTimeDes(item.lastTime);
                }
            }
        }
        // The order comes from ConversationData's own compareTo.
        Collections.sort(datas);
        // The adapter is created once and reused; later calls only swap in the new list.
        if (adapter == null) {
            adapter = new ListAdapter<ConversationData>(getActivity(), datas);
            mListView.setAdapter(adapter);
        } else {
            adapter.setDatas(datas);
        }

        //点击打开ChatActivity
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Listeners are set again on each call and read the current datas. Subtracting the
                // header count gives the data index: with three headers, position 3 opens
                // datas.get(0), and header taps give negative values that are ignored.
                int i = position - mListView.getHeaderViewsCount();
                if (i >= 0) {
                    ConversationData data = datas.get(i);
                    Intent intentChat = new Intent(getActivity(), ChatActivity.class);
                    intentChat.putExtra("cid", data.cid);
                    startActivity(intentChat);
                }
            }
        });
        //长默触发菜单
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                boolean res = true;
                int longClickPos = i - mListView.getHeaderViewsCount();
                // Returning true on a header consumes the long press, so no context menu opens for
                // it.
                if (longClickPos < 0)
                    return res;
                // Saved for onCreateContextMenu and onContextItemSelected. Returning false lets
                // the press fall through to the context menu registered on the list.
                longConversationData = datas.get(longClickPos);
                return false;
            }
        });
        registerForContextMenu(mListView);
        // This guard keeps a single receiver even though the method runs on every resume and every
        // contact update.
        if (mNewMessageBroadcastReceiver == null) {
            mNewMessageBroadcastReceiver = new NewMessageBroadcastReceiver();
            if (getActivity() != null)
                getActivity().registerReceiver(mNewMessageBroadcastReceiver, new IntentFilter(EMChatManager.getInstance()
                        .getNewMessageBroadcastAction()));
        }
    }

    /**
     * The total unread count across all SDK conversations goes to MainActivity's badge.
     */
    private void updateMainUnreadCount() {
        int unreadCount = EMChatManager.getInstance().getUnreadMsgsCount();
        ((MainActivity) getActivity()).updateMsgCount(unreadCount);
    }

    /**
     * 长默出菜单
     */
    private ConversationData longConversationData;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.context_conversation_list, menu);
        // Exactly one of the first two menu items shows: item 0 when the row is unpinned (topSort
        // 0), item 1 when it is pinned.
        menu.getItem(0).setVisible(longConversationData.topSort == 0);
        menu.getItem(1).setVisible(longConversationData.topSort != 0);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        //对消息长默进行管理
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // A negative index falls back to the default handling without touching the list.
        int index = info.position - 1;
        if (index < 0) {
            return super.onContextItemSelected(item);
        }
        switch (item.getItemId()) {
            case R.id.con_top://置顶
                // Pinning stores the current time as topSort and persists it. The list is then
                // re-sorted, so the row moves according to ConversationData's ordering.
                longConversationData.topSort = System.currentTimeMillis();
                ContactManager.getIns(getActivity()).updateTopSort(longConversationData.cid, longConversationData.topSort);
                Collections.sort(datas);
                adapter.setDatas(datas);
                break;
            case R.id.con_cancel_top://取消置顶
                // 0 marks an unpinned row, matching the visibility test in onCreateContextMenu.
                longConversationData.topSort = 0;
                ContactManager.getIns(getActivity()).updateTopSort(longConversationData.cid, longConversationData.topSort);
                Collections.sort(datas);
                adapter.setDatas(datas);
                break;
            case R.id.con_del:
                // Removes the stored row and clears its SDK unread count before dropping it from
                // the list. The badge is then refreshed so the total no longer counts this
                // conversation.
                ContactManager.getIns(getActivity()).deleteConversation(longConversationData.cid);
                EMChatManager.getInstance().getConversation(longConversationData.cid).resetUnreadMsgCount();
                datas.remove(longConversationData);
                adapter.setDatas(datas);
                updateMainUnreadCount();
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Subject of the last loaded discussion, used in the share title when the card is tapped.
     */
    private String disscussTitle;

    /**
     * One handler serves every request from this fragment; requestAction tells which call
     * answered.
     */
    protected BabyAsyncHttpResponseHandler mGetUserInfoHandler = new BabyAsyncHttpResponseHandler() {
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            hideProgressDialog();
            // Any successful response stops the pull-to-refresh spinner.
            mRefreshLayout.setRefreshing(false);
            switch (requestAction) {
                case Coder.USER_INFO://用户信息
                    if (data != null && data instanceof UserInfo) {
                        UserInfo user = (UserInfo) data;
                        LoginManager.getInstance().updateUserInfo(user);
                        // The header is refreshed only while the home tab (index 0) is showing.
                        // MainActivity's avatar is updated whenever the fragment is attached.
                        if (getActivity() != null && ((MainActivity) getActivity()).getCurrentTab() == 0)
                            mHeadHolder.updateHeader();
                        if (getActivity() != null)
                            ((MainActivity) getActivity()).updateAvatar(user.avatar);
                    } else {
                        hideProgressDialog();
                    }
                    break;
                case Coder.GET_DISCUSSION://讨论话题
                    if (data != null && mDiscussView != null && getActivity() != null) {
                        Discuss mDiscuss = (Discuss) data;
                        // Banner images are replaced only when MainActivity's flag was set by
                        // pull-to-refresh or updateBanner. The flag is then cleared, so later
                        // responses leave the banner as it is.
                        if (((MainActivity) getActivity()).getRefreshBanner()) {
                            ((MainActivity) getActivity()).setRefreshBanner(false);
                            banner.setDatas(mDiscuss.banners);
                        }
                        TextView textsubject = (TextView) mDiscussView.findViewById(R.id.text_subject);
                        TextView textnum = (TextView) mDiscussView.findViewById(R.id.text_con_num);
                        // Kept in a field so the card click and the ACTION_DISCUSS broadcast can
                        // toggle the dot later.
                        bbc_home_discuss_new = (ImageView) mDiscussView.findViewById(R.id.bbc_home_discuss_new);
                        boolean ishavenewdiscuss = SPUtil.getBoolean(getActivity(), Config.SP_NAME, "ishavenewdiscuss", false);
                        bbc_home_discuss_new.setVisibility(ishavenewdiscuss ? View.VISIBLE : View.GONE);
                        textsubject.setText(mDiscuss.subject);
                        disscussTitle = mDiscuss.subject;
                        textnum.setText("已有" + mDiscuss.count + "位家长和老师参与讨论");
                    }
                    break;
                case Coder.UPDATE_CONTACT://更新联系人
                    if (getActivity() != null) {
                        // Contact changes may alter member names and images, so the conversation
                        // list is rebuilt from the store.
                        ContactInfo.updateContact(getActivity(), (ContactInfo) data);
                        initCoversation();
                    }
                    break;
            }
        }

        public void onFailure(int requestAction, int code, String msg) {
            hideProgressDialog();
            // Shows the server message with the action code appended.
            T.show(getActivity(), msg + requestAction);
            switch (requestAction) {
                case Coder.USER_INFO:
                    // Only a failed user-info request stops the spinner here.
                    mRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    protected HeadHolder mHeadHolder;

    public static abstract class HeaderHolder {
        View headerView;
    }

    /**
     * Sets the banner refresh flag before loading, so the discussion response triggered by
     * loadUserInfo also reloads the banner.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ((MainActivity) getActivity()).setRefreshBanner(true);
            loadUserInfo();
        }
    };
    //////////////////{New Message Receiver Start
    class NewMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //消息id
            String msgId = intent.getStringExtra("msgid");
            //获取消息
            EMMessage message = EMChatManager.getInstance().getMessage(msgId);
            // Rebuilds the whole list and recounts unread messages before MainActivity is told
            // about the message fetched by the broadcast's msgid.
            initCoversation();
            ((MainActivity) getActivity()).notifyNewMsg(message);
        }
    }

    //////////////////New Message Receiver End}
    //////////////////{Receiver refresh Currentactivity broacast Start
    private CyBroadcastReceiver mCyBroadcastReceiver;
    public ImageView bbc_home_discuss_new;
    CyBroadcastReceiver.BroadcastListener mBroadcastListener = new CyBroadcastReceiver.BroadcastListener() {
        @Override
        public void onFinishReceiver(String action, Bundle extras) {
            if (action.equals(CyBroadcastReceiver.ACTION_NETWORK_CHANGE)) {
                // The tip row shows only while offline; tapping it then opens Wi-Fi settings.
                updateView.setVisibility(NetworkUtils.hasNetWork() ? View.GONE : View.VISIBLE);
                txtUpdateTip.setText("世界上最遥远的距离莫过于没网。检查设置");
            } else if (action.equals(CyBroadcastReceiver.ACTION_DISCUSS)) {
                boolean ishavenewdiscuss = SPUtil.getBoolean(getActivity(), Config.SP_NAME, "ishavenewdiscuss", false);
                if (bbc_home_discuss_new != null)
                    bbc_home_discuss_new.setVisibility(ishavenewdiscuss ? View.VISIBLE : View.GONE);
            } else if (action.equals(CyBroadcastReceiver.ACTION_CHECK)) {
                // updateBanner requests the discussion with the refresh flag set, so the banner
                // reloads.
                updateBanner();
            }
        }
    };
    private UpdateManager.UpdateBackListener updateBackListener = new UpdateManager.UpdateBackListener() {
        @Override
        public void onUpdateBack(boolean hasUpdate) {
            // Shares updateView with the offline tip. When the row shows and the device is online,
            // a tap starts mUpdateManager.update.
            updateView.setVisibility(hasUpdate ? View.VISIBLE : View.GONE);
            txtUpdateTip.setText("发现版本更新，请点击下载。");
        }
    };
    private View.OnClickListener mOnAddFriendClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The title bar action button opens the contact list.
            startActivity(new Intent(getActivity(), ContactListActivity.class));
        }
    };
    //////////////////refresh Currentactivity broacast End}

    public void loadUserInfo() {
        // Only runs when logged in. Sends the user-info, discussion and contact-update requests on
        // the shared client, with the contact request carrying the local contact version.
        if (LoginManager.isLogin()) {
            UserApi.getUserInfo(mClient, mGetUserInfoHandler);
            String bid = null;
            if (LoginManager.getLoginInfo().curUserGroup == 1 && LoginManager.getLoginInfo().curBaby != null) {
                bid = LoginManager.getLoginInfo().curBaby.bid;
            }
            DiscussApi.getDiscussion(mClient, mGetUserInfoHandler, bid);
            UserApi.updateContact(mClient, mGetUserInfoHandler, ContactManager.getIns(getActivity()).getVersion());
            ((MainActivity) getActivity()).onOpen();
            // The result of the update check arrives at updateBackListener.
            mUpdateManager.checkUpdate(updateBackListener);
        }
    }
}
