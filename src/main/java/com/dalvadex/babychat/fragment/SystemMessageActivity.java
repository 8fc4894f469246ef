/*
 * Lists pending join requests for the logged-in user and lets the user accept or reject each one.
 * onRefresh picks the requests by user group: group "2" fetches class members and teacher join
 * applications at the same time, group "3" fetches school members, and any other case just stops
 * the spinners. The two list handlers append into the shared friendList and set teacheradd and
 * parentadd, and these flags decide when the adapter is rebuilt over the combined list. Row
 * buttons reach mOnActionClickCallback, which chooses the class or school endpoint, and the result
 * handlers only hide the dialog and show a toast.
 */
package com.dalvadex.babychat.fragment;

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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.ProfileInfoActivity;
import com.dalvadex.babychat.adapter.FriendListWrappedAdapter;
import com.dalvadex.babychat.business.ClassApi;
import com.dalvadex.babychat.business.SchoolApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Friend;
import com.dalvadex.babychat.model.JoinStatus;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Response;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 邀请信息
 */
public class SystemMessageActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * One client is shared by the list loads and by the accept and reject calls.
     */
    private AsyncHttpClient mClient;

    /**
     * Combined rows from both list handlers; every adapter built here wraps this list, so rows
     * appended later appear only after the next rebuild.
     */
    private List<Friend> friendList;
    /**
     * Holds one map per teacher application, with "id" and "uid" as strings, so onActionClick can
     * turn a row's uid into the application id; it stays null until the join-class handler
     * succeeds.
     */
    private List<Map<String,Object>> joinList;
    private SystemMessageWrapedAdapter adapter;
    // Set once the teacher join requests / the parent join requests have been loaded
    private boolean teacheradd = false;
    private boolean parentadd = false;

    @InjectView(R.id.list_view)
    ListView mListView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_system_message_list);
        friendList = new ArrayList<Friend>();
        // Injection must follow setContentView, because the injector looks the views up in the
        // content view.
        ButterKnife.inject(this);
        TitleBarUtils.showBackButton(this,true);
        TitleBarUtils.setBackText(this, true, "我的");
        TitleBarUtils.setTitleText(this, "申请消息");

        mClient = new AsyncHttpClient();

        mRefreshLayout.setOnRefreshListener(this);

        showProgressDialog("请稍候……");

        // Starts the first load directly, without a swipe gesture; each branch or handler of the
        // load is what hides the progress dialog shown above.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Both response handlers append to this list, so a new one is started to keep a reload from
        // listing every request twice; a shown adapter keeps the previous list.
        if(friendList!=null) {
            friendList = new ArrayList<Friend>();
        }
        JoinStatus joinStatus = LoginManager.getTopJoinStatus();
        if (joinStatus != null) {
            // Both requests run at the same time, so either handler may finish first; the two
            // flags let each handler know whether the other side is already done.
            if("2".equals(LoginManager.getLoginInfo().usergroup)) {
                // The lists are fetched only when the top join status carries no status value;
                // otherwise nothing loads and the spinners stop.
                if(joinStatus.status==null) {
                    ClassApi.listUserFromClass(mClient, mListFriendHandler, LoginManager.getUid(), joinStatus.cid, "0", LoginManager.getAccessToken());
                    ClassApi.getjoinClassList(mClient,mListJoinclassHandler,LoginManager.getUid(),LoginManager.getAccessToken());
                }else{
                    hideProgressDialog();
                    mRefreshLayout.setRefreshing(false);
                }
            } else if("3".equals(LoginManager.getLoginInfo().usergroup)) {
                // No join-application request is made for this group, so the teacher side is
                // marked done at once; this lets the member handler's empty and failure branches
                // act without waiting.
                teacheradd = true;
                SchoolApi.listUserFromSchool(mClient,mListFriendHandler,LoginManager.getUid(),joinStatus.sid,"1",LoginManager.getAccessToken());
            } else {
                hideProgressDialog();
                mRefreshLayout.setRefreshing(false);
            }
        } else {
            hideProgressDialog();
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 设置好友列表数据
     */
    private BabyAsyncHttpResponseHandler mListFriendHandler = new BabyAsyncHttpResponseHandler(Friend.class, true) {

        // Appends the returned members to friendList and rebuilds the adapter over the whole list.
        // For example, if the join handler already added 2 applications and 3 members arrive, 5
        // rows show. If the members arrive first, 3 rows show, and the join handler later rebuilds
        // with 5.
        @Override
        public void onSuccess(int statusCode, Header[] headers, Response response, Object data) {
            mRefreshLayout.setRefreshing(false);
            hideProgressDialog();
            // Null data means no members; the toast is shown and the current adapter is kept
            // unless join applications have already arrived.
            if (data != null) {
                List<Friend> friendLists = (List<Friend>)data;
                for(int i=0;i<friendLists.size();i++) {
                    friendList.add(friendLists.get(i));
                }
                // Marks the member side done, which lets the join-class handler rebuild the list
                // when it finishes second.
                parentadd = true;
                //家长端
                adapter = new SystemMessageWrapedAdapter(getContext(), friendList, mOnActionClickCallback);
                mListView.setAdapter(adapter);
            } else {
                MessageUtils.showToast(getContext(), "没有加入信息");
                parentadd = true;
                if (teacheradd && !friendList.isEmpty()) {
                    adapter = new SystemMessageWrapedAdapter(getContext(), friendList, mOnActionClickCallback);
                    mListView.setAdapter(adapter);
                }
            }

        }

        // Treated like an empty result: the list is shown only if teacher applications are already
        // there. The error toast appears only when handled is false.
        @Override
        public void onFailure(boolean handled, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            mRefreshLayout.setRefreshing(false);
            hideProgressDialog();
            parentadd = true;
            if (teacheradd && !friendList.isEmpty()) {
                adapter = new SystemMessageWrapedAdapter(getContext(), friendList, mOnActionClickCallback);
                mListView.setAdapter(adapter);
            }
            if (!handled) {
                MessageUtils.showToast(getContext(), error.getMessage());
            }
        }

    };

    /**
     * Turns each entry of the application array into a Friend row and a matching id/uid map, then
     * shows the list if the member side has already finished.
     */
    private BabyAsyncHttpResponseHandler mListJoinclassHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, Response response, Object data) {
            //老师加入班级
            JSONArray applylist = (JSONArray) data;
            // Replaced on each success, so the uid lookup reflects only the latest load.
            joinList = new ArrayList<Map<String,Object>>();
            for(int i=0;i<applylist.size();i++) {
                Map<String,Object> map = new HashMap<String,Object>();
                JSONObject thejsonvalue = (JSONObject) applylist.get(i);
                Friend joinfriend = new Friend();
                map.put("id",thejsonvalue.getInteger("id").toString());
                map.put("uid",thejsonvalue.getInteger("uid").toString());
                joinfriend.uid = thejsonvalue.getInteger("uid").toString();
                joinfriend.username = thejsonvalue.getString("username");
                // Marking the row as group "2" with status "0" is what makes onActionClick treat
                // it as a teacher application and send the application id instead of the uid.
                joinfriend.usergroup = "2";
                joinfriend.nickname = thejsonvalue.getString("nickname");
                joinfriend.avatar = thejsonvalue.getString("avatar");
                joinfriend.email = null;
                joinfriend.mobile = thejsonvalue.getString("mobile");
                joinfriend.status = "0";
                joinList.add(map);
                friendList.add(joinfriend);
            }
            teacheradd = true;
            hideProgressDialog();
            Log.i("","");
            // teacheradd was just set, so this test depends only on parentadd; if members have not
            // arrived yet, their handler rebuilds later and includes these rows.
            if(teacheradd&&parentadd) {
                adapter = new SystemMessageWrapedAdapter(getContext(), friendList, mOnActionClickCallback);
                mListView.setAdapter(adapter);
            }
        }

        @Override
        public void onFailure(boolean handled, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideProgressDialog();
            if ("当前尚未有任何人申请加入您创建的班级。".equals(error.getMessage()) && !parentadd) {
                teacheradd = true;
            } else if ("当前尚未有任何人申请加入您创建的班级。".equals(error.getMessage()) && parentadd) {
                adapter = new SystemMessageWrapedAdapter(getContext(), friendList, mOnActionClickCallback);
                mListView.setAdapter(adapter);
            }
        }

    };

    /**
     * 好友请求事件处理
     */
    protected FriendListWrappedAdapter.OnActionClickCallback mOnActionClickCallback = new FriendListWrappedAdapter.OnActionClickCallback() {

        @Override
        public void onActionClick(Friend friend, int action) {
            showProgressDialog("请稍候……");
            if("2".equals(LoginManager.getLoginInfo().usergroup)) {
                JoinStatus joinStatus = LoginManager.getTopJoinStatus();
                if(friend.usergroup.equals("1")) {
                    if (action == R.id.access_friend) {
                        Log.i("同意添加","家长");
                        ClassApi.accessJoinClass(mClient,mFriendAccessHandler,LoginManager.getUid(),joinStatus.cid,friend.uid,LoginManager.getAccessToken());
                    } else if (action == R.id.not_access_friend) {
                        ClassApi.notAccessJoinClass(mClient,mFriendNotAccessHandler,LoginManager.getUid(),joinStatus.cid,friend.uid,LoginManager.getAccessToken());
                        Log.i("拒绝添加","家长");
                    }
                }else if(friend.usergroup.equals("2")) {
                    // The loop does not break, so when uids repeat the last matching id wins; with
                    // no match, "-1" is sent.
                    String theid = "-1";
                    for(int i=0;i<joinList.size();i++) {
                        if(joinList.get(i).get("uid").toString().equals(friend.uid)) {
                            theid = joinList.get(i).get("id").toString();
                        }
                    }
                    if(action == R.id.access_friend) {
                        Log.i("同意添加","教师");
                        // The final argument picks the outcome: "1" accepts and "2" rejects.
                        ClassApi.dealjoinClass(mClient,mFriendAccessHandler,LoginManager.getUid(),LoginManager.getAccessToken(),theid,"1");
                    } else if(action == R.id.not_access_friend) {
                        Log.i("拒绝添加","教师");
                        ClassApi.dealjoinClass(mClient,mFriendNotAccessHandler,LoginManager.getUid(),LoginManager.getAccessToken(),theid,"2");
                    }
                }
            } else if("3".equals(LoginManager.getLoginInfo().usergroup)) {
                if(action==R.id.access_friend) {
                    SchoolApi.accessJoinSchool(mClient,mFriendAccessHandler,LoginManager.getUid(),friend.uid,LoginManager.getAccessToken());
                } else if(action==R.id.not_access_friend) {
                    SchoolApi.notAccessJoinSchool(mClient,mFriendNotAccessHandler,LoginManager.getUid(),friend.uid,LoginManager.getAccessToken());
                }
            }

        }

    };

    /**
     * Reuses the base friend-list adapter in SEARCH_FRIEND mode, but builds rows with the request
     * layout and its accept and reject buttons.
     */
    class SystemMessageWrapedAdapter extends FriendListWrappedAdapter {

        public SystemMessageWrapedAdapter(Context context,List<Friend>  initItems,
                                          FriendListWrappedAdapter.OnActionClickCallback callback) {
            super(context, initItems,SEARCH_FRIEND,callback);
        }

        @Override
        protected ViewHolder<Friend> createViewHolder() {
            return new FriendRequestViewHolder();
        }

        public class FriendRequestViewHolder extends FriendListWrappedAdapter.ViewHolder<Friend> {

            @InjectView(R.id.avatar)
            ImageView mAvatar;

            @InjectView(R.id.nickname)
            TextView mNickname;

            @InjectView(R.id.content)
            TextView mContent;

            @Override
            public void init(Context context, ViewGroup parent) {
                itemView = LayoutInflater.from(context).inflate(R.layout.bbc_item_system_message, parent, false);
                ButterKnife.inject(this, itemView);
                itemView.setTag(this);
            }

            @Override
            public void bind(int position, Friend friend) {
                super.bind(position,friend);
                if (!TextUtils.isEmpty(friend.avatar)) {
                    Picasso.with(itemView.getContext()).load(friend.avatar).into(mAvatar);
                } else {
                    Picasso.with(itemView.getContext()).load(R.drawable.default_face).into(mAvatar);
                }
                mNickname.setText(friend.nickname);
                if("2".equals(LoginManager.getLoginInfo().usergroup)) {
                    mContent.setText(friend.nickname + " 请求加入班级");
                }else if("3".equals(LoginManager.getLoginInfo().usergroup)) {
                    mContent.setText(friend.nickname + " 请求加入幼儿园");
                }
            }

            @OnClick({R.id.access_friend, R.id.not_access_friend})
            public void onActionClick(View view) {
                if (mCallback != null) {
                    mCallback.onActionClick((Friend)mData, view.getId());
                }
            }

            @OnClick(R.id.avatar)
            public void onClick(View v){
                SystemMessageWrapedAdapter.this.getContext().startActivity(new Intent(SystemMessageWrapedAdapter.this.getContext(), ProfileInfoActivity.class).putExtra("frienduid", ((Friend) mData).uid));
            }

        }

    }

    /**
     * Used for accepts from every branch of onActionClick; on success it shows the server's own
     * message, and the list is not reloaded.
     */
    private BabyAsyncHttpResponseHandler mFriendAccessHandler = new BabyAsyncHttpResponseHandler(null, true) {

        @Override
        public void onSuccess(int statusCode, Header[] headers, Response response, Object data) {
            hideProgressDialog();
            MessageUtils.showToast(getContext(), response.msg);

        }

        @Override
        public void onFailure(boolean handled, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideProgressDialog();
            if (!handled) {
                MessageUtils.showToast(getContext(), error.getMessage());
            }
        }

    };

    /**
     * Used for rejections; on success it shows a fixed "rejected" text instead of the server
     * message, and the list is not reloaded.
     */
    private BabyAsyncHttpResponseHandler mFriendNotAccessHandler = new BabyAsyncHttpResponseHandler(null, true) {

        @Override
        public void onSuccess(int statusCode, Header[] headers, Response response, Object data) {
            hideProgressDialog();
            MessageUtils.showToast(getContext(), "已拒绝");

        }

        @Override
        public void onFailure(boolean handled, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideProgressDialog();
            if (!handled) {
                MessageUtils.showToast(getContext(), error.getMessage());
            }
        }

    };
}
