/*
 * Lists pending friend requests and lets the user accept or reject each. One handler serves the
 * list, accept and reject requests; after either decision succeeds it reloads the list, and that
 * reload's response is what hides the progress dialog shown when the button was tapped. Accepting
 * also records the requester's uid so a greeting chat message can be sent once the server
 * confirms.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.FriendListWrappedAdapter;
import com.dalvadex.babychat.adapter.FriendRequestListAdapter;
import com.dalvadex.babychat.business.FriendsApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Friend;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CommUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class FriendRequestMessageActivity extends BaseActivity {

	private AsyncHttpClient mClient;

	@InjectView(R.id.swipe_refresh)
	SwipeRefreshLayout mRefreshLayout;
	@InjectView(R.id.list_view)
	ListView mListView;
	/**
	 * Uid of the last accepted requester, read by the ACCESS_FRIEND success branch to address the
	 * greeting.
	 */
	public String chatId;

	private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Turns the spinner on itself because onCreate and the handler call this directly
			// rather than through a swipe.
			mRefreshLayout.setRefreshing(true);
			FriendsApi.listFriend(mClient, mFriendAccessHandler,
					LoginManager.getUid(), "1", "0");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbc_activity_friend_request);
		ButterKnife.inject(this);
		TitleBarUtils.showBackButton(this, true);
		TitleBarUtils.setBackText(this, true, "我的");
		TitleBarUtils.setTitleText(this, "验证消息");

		mClient = new AsyncHttpClient();
		showProgressDialog("请稍候……");
		// The first load runs before the listener is attached; mClient is created first because
		// the request needs it.
		mRefreshListener.onRefresh();
		mRefreshLayout.setOnRefreshListener(mRefreshListener);
	}

	private FriendListWrappedAdapter.OnActionClickCallback mOnActionClickCallback = new FriendListWrappedAdapter.OnActionClickCallback() {
		@Override
		public void onActionClick(Friend friend, int viewId) {
			showProgressDialog("请稍候……");
			// The view id tells accept from reject; only accept stores chatId.
			if (viewId == R.id.access_friend) {
				chatId = friend.uid;
				FriendsApi.accessFriend(mClient, mFriendAccessHandler,
						LoginManager.getUid(), friend.uid);
			} else if (viewId == R.id.not_access_friend) {
				FriendsApi.notAccessFriend(mClient, mFriendAccessHandler,
						LoginManager.getUid(), friend.uid);
			}
		}
	};

	private BabyAsyncHttpResponseHandler mFriendAccessHandler = new BabyAsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int requestAction, int statusCode, String info,
				Object context) {
			switch (requestAction) {
			case Coder.ACCESS_FRIEND:
				// An empty chatId skips the greeting, but the list is still reloaded.
				if (!TextUtils.isEmpty(chatId)) {
					CommUtil.sendMessage("我同意了你的好友请求，现在可以开始聊天了",
							chatId, false, null, 1);
				}
				// The reload shows the spinner, and its LIST_FRIEND result hides the dialog left
				// up by onActionClick.
				mRefreshListener.onRefresh();
				T.show(getContext(), "已接受");
				break;
			case Coder.NOT_ACCESS_FRIEND:
				mRefreshListener.onRefresh();
				T.show(getContext(), "已拒绝");
				break;
			case Coder.LIST_FRIEND:

				mRefreshLayout.setRefreshing(false);
				hideProgressDialog();
				// The list arrives in the last parameter; a null value leaves the current adapter
				// in place.
				if (context != null) {
					List<Friend> friendList = (List<Friend>) context;
					FriendRequestListAdapter adapter = new FriendRequestListAdapter(
							getContext(), new FriendRequestListAdapter.FriendRequestWrappedAdapter(
									getContext(), friendList,
									mOnActionClickCallback));
					adapter.initStartPage(1);
					mListView.setAdapter(adapter);
				}
				break;
			}
		}

		@Override
		public void onFailure(int requestAction, int statusCode, String info) {
			switch (requestAction) {
			// A failed decision hides the dialog here because no reload follows to hide it.
			case Coder.ACCESS_FRIEND:
			case Coder.NOT_ACCESS_FRIEND:
				hideProgressDialog();
				T.show(getContext(), info);
				break;
			case Coder.LIST_FRIEND:
				mRefreshLayout.setRefreshing(false);
				hideProgressDialog();
				T.show(getContext(), info);
				break;
			}
		}
	};
}
