/*
 * Lists the users returned by a class or school user query and lets a teacher or director accept
 * or reject each one's join request. onRefresh picks the query from the login's user group:
 * teachers query class users, directors query school users, and any other role only has the
 * spinner and dialog cleared. Row buttons reach mOnActionClickCallback through
 * FriendRequestViewHolder.onActionClick, and the callback sends the matching accept or reject
 * request. Every reply returns to mFriendAccessHandler. A list reply fills friendList and installs
 * a fresh SystemMessageWrapedAdapter, and an accept or reject reply calls onRefresh again.
 */
package com.dalvadex.babychat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.FriendListWrappedAdapter;
import com.dalvadex.babychat.business.ClassApi;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.db.ContactManager;
import com.dalvadex.babychat.model.Friend;
import com.dalvadex.babychat.model.OrganizationInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.list_view)
    ListView mListView;

    private OrganizationInfo or;
    /**
     * Holds the rows shown by the adapter. onRefresh swaps in a new list, and list replies append
     * to it.
     */
    private List<Friend> friendList;
    private boolean teacheradd = false;
    private boolean parentadd = false;
    private SystemMessageWrapedAdapter adapter;
    private List<Map<String, Object>> joinList;
    private AsyncHttpClient mClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_system_message_list);
        friendList = new ArrayList<Friend>();
        ButterKnife.inject(this);

        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setBackText(this, true, "我的");
        TitleBarUtils.setTitleText(this, "申请消息");
        // Cached once here. The class and school ids in later queries come from this snapshot,
        // while the group-chat lookup in the handler reads curOrganization again.
        or = LoginManager.getLoginInfo().curOrganization;
        mClient = new AsyncHttpClient();
        mRefreshLayout.setOnRefreshListener(this);
        // The list reply clears this dialog, or, for other roles, the last branch of onRefresh
        // does.
        showProgressDialog("请稍候……");
        // Runs the first fetch directly instead of waiting for a pull gesture.
        onRefresh();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRefresh() {
        // Replaced before the request. The new list stays empty until a reply adds rows, and an
        // existing adapter keeps the previous list.
        if (friendList != null)
            friendList = new ArrayList<Friend>();
        // The role is read again from LoginManager on each refresh. The teacher check comes first,
        // so a group that passes both checks gets the class query.
        if (UserInfo.isTeacher(LoginManager.getLoginInfo().curUserGroup)) {
            ClassApi.listUserFromClass(mClient, mFriendAccessHandler, or.cid,
                    "0");
        } else if (UserInfo.isDirector(LoginManager.getLoginInfo().curUserGroup)) {
            teacheradd = true;
            SchoolApi.listUserFromSchool(mClient, mFriendAccessHandler, or.sid,
                    "1");
        } else {
            // Other roles send no request, so the spinner and dialog are cleared here and the list
            // keeps its current adapter.
            mRefreshLayout.setRefreshing(false);
            hideProgressDialog();
        }
    }

    /**
     * Reuses FriendListWrappedAdapter in SEARCH_FRIEND mode but supplies its own row holder. The
     * callback given here goes to the base constructor.
     */
    class SystemMessageWrapedAdapter extends FriendListWrappedAdapter {

        public SystemMessageWrapedAdapter(Context context,
                                          List<Friend> initItems, OnActionClickCallback callback) {
            super(context, initItems, FriendListWrappedAdapter.SEARCH_FRIEND,
                    callback);
        }

        @Override
        protected ViewHolder<Friend> createViewHolder() {
            return new FriendRequestViewHolder();
        }

        public class FriendRequestViewHolder extends
                ViewHolder<Friend> {

            @InjectView(R.id.avatar)
            ImageView mAvatar;

            @InjectView(R.id.nickname)
            TextView mNickname;

            @InjectView(R.id.content)
            TextView mContent;

            @Override
            public void init(Context context, ViewGroup parent) {
                itemView = LayoutInflater.from(context).inflate(
                        R.layout.bbc_item_system_message, parent, false);
                // Injection binds the three views and attaches click handlers to the avatar and to
                // both action views.
                ButterKnife.inject(this, itemView);
                itemView.setTag(this);
            }

            @Override
            public void bind(int position, Friend friend) {
                super.bind(position, friend);

                PicassoUtil.load(itemView.getContext(), mAvatar, friend.avatar);
                mNickname.setText(friend.nickname);
                // The content line depends on the viewer's role. For a role that is neither
                // teacher nor director, this method leaves the text unchanged.
                if (UserInfo.isTeacher(LoginManager.getLoginInfo().curUserGroup)) {
                    mContent.setText(friend.nickname + " 请求加入班级");
                } else if (UserInfo.isDirector(LoginManager.getLoginInfo().curUserGroup)) {
                    mContent.setText(friend.nickname + " 请求加入幼儿园");
                }
            }

            @OnClick({
                    R.id.access_friend, R.id.not_access_friend})
            public void onActionClick(View view) {
                // With no callback the buttons do nothing. The view id tells the callback whether
                // accept or reject was pressed.
                if (mCallback != null) {
                    mCallback.onActionClick(mData, view.getId());
                }
            }

            @OnClick(R.id.avatar)
            public void onClick(View v) {
                // Opens the profile of the row's user, passing uid under "frienduid".
                getContext().startActivity(
                        new Intent(getContext(), ProfileInfoActivity.class)
                                .putExtra("frienduid", mData.uid));
            }
        }
    }

    /**
     * Set only when a teacher accepts, and read after the ACCESS_JOIN_CLASS reply to announce the
     * join in the group chat. Never cleared.
     */
    private Friend clickItem;
    /**
     * The dialog is shown before a request is chosen and stays until a handler branch or onRefresh
     * hides it. For example, a teacher's accept leads to an ACCESS_JOIN_CLASS reply, which calls
     * onRefresh, and the following list reply hides the dialog.
     */
    protected FriendListWrappedAdapter.OnActionClickCallback mOnActionClickCallback = new FriendListWrappedAdapter.OnActionClickCallback() {
        @Override
        public void onActionClick(Friend friend, int action) {
            showProgressDialog("请稍候……");
            if (UserInfo.isTeacher(LoginManager.getLoginInfo().curUserGroup)) {
                // A teacher's accept sends the class id with the user's uid, usergroup and bid,
                // and remembers the friend for the group-chat notice.
                if (action == R.id.access_friend) {
                    Log.i("同意添加", "家长");
                    clickItem = friend;
                    ClassApi.accessJoinClass(mClient, mFriendAccessHandler,
                            or.cid, friend.uid, friend.usergroup, friend.bid);
                } else if (action == R.id.not_access_friend) {
                    ClassApi.notAccessJoinClass(mClient, mFriendAccessHandler,
                            or.cid, friend.uid, friend.bid);
                    Log.i("拒绝添加", "家长");
                }
            } else if (UserInfo.isDirector(LoginManager.getLoginInfo().curUserGroup)) {
                // Directors send the school id from the login info, not the one cached at
                // onCreate.
                if (action == R.id.access_friend) {
                    SchoolApi.accessJoinSchool(mClient, mFriendAccessHandler,
                            friend.uid, LoginManager.getLoginInfo().sid);
                } else if (action == R.id.not_access_friend) {
                    SchoolApi.notAccessJoinSchool(mClient, mFriendAccessHandler,
                            friend.uid, LoginManager.getLoginInfo().sid);
                }
            }
        }
    };

    private BabyAsyncHttpResponseHandler mFriendAccessHandler = new BabyAsyncHttpResponseHandler() {
        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(int requestAction, int code, final String msg,
                              final Object data) {

            switch (requestAction) {

                case Coder.LIST_CLASS_USER:
                case Coder.LIST_SCHOOL_USER:
                    // A list reply ends the refresh. The rows are appended to the list that
                    // onRefresh just replaced, so three pending users give three rows even after
                    // several refreshes.
                    mRefreshLayout.setRefreshing(false);
                    hideProgressDialog();
                    if (data != null) {
                        List<Friend> friendLists = (List<Friend>) data;
                        for (int i = 0; i < friendLists.size(); i++)
                            friendList.add(friendLists.get(i));
                        parentadd = true;
                        // A new adapter is built each time because onRefresh created a new
                        // friendList that the previous adapter does not hold.
                        adapter = new SystemMessageWrapedAdapter(getContext(),
                                friendList, mOnActionClickCallback);
                        mListView.setAdapter(adapter);
                    } else {
                        // Null data leaves the list empty after the refresh.
                        adapter = new SystemMessageWrapedAdapter(getContext(),
                                friendList, mOnActionClickCallback);
                        mListView.setAdapter(adapter);
                        T.show(getContext(), "没有加入信息");
                    }
                    break;
                // A rejected class request reloads the list, and the dialog stays until that list
                // reply arrives.
                case Coder.NOT_ACCESS_JOIN_CLASS:
                    onRefresh();
                    T.show(getContext(), msg);
                    break;
                case Coder.ACCESS_JOIN_CLASS:
                case Coder.ACCESS_JOIN_SCHOOL:
                case Coder.NOT_ACCESS_JOIN_SCHOOL:
                    // Only for ACCESS_JOIN_CLASS with a remembered item. Nothing is posted when no
                    // group chat id is known or the accepted user is the current user.
                    if (requestAction == Coder.ACCESS_JOIN_CLASS && clickItem != null) {
                        // The group chat is looked up by the class id of the current organization
                        // as it is read now.
                        String groupChatId = ContactManager.getIns(getContext()).getGroupChatId(LoginManager.getLoginInfo().curOrganization.cid);
                        if (!TextUtils.isEmpty(groupChatId) && !clickItem.uid.equals(LoginManager.getUid()))
                            CommUtil.sendMessage("我同意了" + clickItem.nickname + "的入群请求", groupChatId, true, LoginManager.getLoginInfo().curOrganization.className, 1);
                    }
                    // Every action in this case reloads the list and shows the server's message.
                    onRefresh();
                    T.show(getContext(), msg);
                    break;
                case Coder.NOT_ACCESS_FRIEND:
                    onRefresh();
                    // This reject shows a fixed toast instead of the server's message.
                    MessageUtils.showToast(getContext(), "已拒绝");
                    break;
                case Coder.ACCESS_FRIEND:
                    onRefresh();
                    T.show(getContext(), msg);
                    break;
                default:
                    break;

            }

        }

        @Override
        public void onFailure(int requestAction, int code, final String msg) {
            // No failure reloads the list.
            switch (requestAction) {
                case Coder.LIST_CLASS_USER:
                case Coder.LIST_SCHOOL_USER:
                    mRefreshLayout.setRefreshing(false);
                    hideProgressDialog();
                    T.show(getContext(), msg);
                    break;
                // A failed action hides the dialog and keeps the rows. NOT_ACCESS_JOIN_CLASS has
                // no case here, so its failure falls to default.
                case Coder.ACCESS_JOIN_CLASS:
                case Coder.ACCESS_JOIN_SCHOOL:
                case Coder.NOT_ACCESS_JOIN_SCHOOL:
                case Coder.NOT_ACCESS_FRIEND:
                case Coder.ACCESS_FRIEND:
                    hideProgressDialog();
                    T.show(getContext(), msg);
                    break;
                default:
                    break;
            }
        }

    };

}
