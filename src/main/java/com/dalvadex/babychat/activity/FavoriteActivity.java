/*
 * Shows the signed-in user's favorite topics in a pull-to-refresh list and lets the user remove a
 * favorite, delete their own comment, or reply to a topic. One response handler,
 * mDelFavoriteHandler, serves the list, remove-favorite and delete-comment requests and branches
 * on the request action code. Refresh always asks for page 1 and rebuilds the adapter. The context
 * menu stores the row position in the handler before removing a favorite, and the topic action
 * callback keeps the tapped holder and comment id in fields so later callbacks and the reply
 * result can update that row.
 */
package com.dalvadex.babychat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.FavoriteAdapter;
import com.dalvadex.babychat.adapter.TopicListWrappedAdapter;
import com.dalvadex.babychat.business.MiscApi;
import com.dalvadex.babychat.business.TopicApi;
import com.dalvadex.babychat.model.Comment;
import com.dalvadex.babychat.model.Topic;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.view.TopicViewHolder;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class FavoriteActivity extends BaseActivity {

	/**
	 * Request code matched in onActivityResult to recognise a returning reply screen.
	 */
	static final int REQUEST_REPLY_TOPIC = 0x210;

	private AsyncHttpClient mClient;

	@InjectView(R.id.swipe_refresh)
	SwipeRefreshLayout mRefreshLayout;
	@InjectView(R.id.list_view)
	ListView mListView;
	private TopicListWrappedAdapter mWrappedAdapter;
	/**
	 * Holder of the topic last acted on; set by the Comment and CommentSelf actions and read when
	 * a comment is deleted or a reply returns.
	 */
	private TopicViewHolder topicHolder;
	/**
	 * Id of the comment chosen for deletion, kept so the success callback removes the same
	 * comment.
	 */
	private String cid;

	private BabyAsyncHttpResponseHandler mDelFavoriteHandler = new BabyAsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int requestAction, int statusCode, String info,
				Object data) {
			switch (requestAction) {
			case Coder.DEL_COMMENT:
				hideProgressDialog();
				T.show(getContext(), "删除成功");
				topicHolder.delComment(cid);
				break;
			case Coder.DEL_FAV:
				hideProgressDialog();
				// the handler's context holds the list position of the removed favorite
				int pos = (Integer) context;
				// The item is removed from the wrapped adapter's list, then the adapter set on the
				// list view is notified so the row disappears.
				mWrappedAdapter.getItems().remove(pos);
				((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
				T.show(getContext(), "收藏已取消");
				break;
			case Coder.LIST_FAV:
				hideProgressDialog();
				mRefreshLayout.setRefreshing(false);
				List<Topic> topicList = (List<Topic>) data;
				// A null or empty result keeps whatever adapter is already set and only shows a
				// toast.
				if (topicList != null && !topicList.isEmpty()) {
					mWrappedAdapter = new TopicListWrappedAdapter(getContext(),
							topicList, mTopicActionClickCallback);
					FavoriteAdapter favoriteAdapter = new FavoriteAdapter(
							getContext(), mWrappedAdapter, true);
					favoriteAdapter.initStartPage(1);
					mListView.setAdapter(favoriteAdapter);
					registerForContextMenu(mListView);
				} else {
					T.show(getContext(), "暂时没有帖子");
				}
				break;
			}
		}

		@Override
		public void onFailure(int requestAction, int statusCode, String info) {
			switch (requestAction) {
			case Coder.DEL_COMMENT:
				hideProgressDialog();
				T.show(getContext(), info);
				break;
			case Coder.DEL_FAV:
				hideProgressDialog();
				T.show(getContext(), "取消收藏失败");
				break;
			case Coder.LIST_FAV:
				hideProgressDialog();
				mRefreshLayout.setRefreshing(false);
				T.show(getContext(), info);
				break;
			}
		}
	};

	private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Always requests page "1"; a successful response replaces the adapter rather than
			// appending to it.
			MiscApi.listFavorite(mClient, mDelFavoriteHandler, "1");
		}
	};
	private TopicViewHolder.TopicActionClickCallback mTopicActionClickCallback = new TopicViewHolder.TopicActionClickCallback() {

		@Override
		public void onAction(TopicViewHolder.TopicActionClickCallback.ActionType action, final TopicViewHolder holder,
				String data) {
			switch (action) {
			case UserInfo:
				startActivity(new Intent(getContext(),
						ProfileInfoActivity.class).putExtra("frienduid", data));
				break;
			case Comment:
				topicHolder = holder;
				Intent intent = new Intent(getContext(),
						ReplyTopicActivity.class);
				intent.putExtra("tid", holder.item.tid);
				// When a specific comment was tapped, the reply is addressed to that comment's
				// author by uid and nickname; otherwise only the topic id is sent.
				if (holder.clickComment != null) {
					intent.putExtra("to", holder.clickComment.uid);
					intent.putExtra("toNickname", holder.clickComment.nickname);
				}
				startActivityForResult(intent, REQUEST_REPLY_TOPIC);
				overridePendingTransition(0, 0);
				break;
			case CommentSelf:
				topicHolder = holder;
				cid = data;
				mListView.setTag(action);
				// Deletion starts only after the positive choice; the progress dialog shown there
				// is hidden by the DEL_COMMENT success or failure branch.
				CyAlertDialog.showChooiceDialg(getContext(), null, "删除评论?",
						"删除", "取消", null, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								showProgressDialog("请稍候...");
								TopicApi.delComment(mClient,
										mDelFavoriteHandler, cid);
							}
						}, null);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbc_activity_collection);

		TitleBarUtils.setTitleText(this, "收藏");
		TitleBarUtils.showBackButton(this, true);
		TitleBarUtils.setBackText(this, true, "我的");

		ButterKnife.inject(this);

		mClient = new AsyncHttpClient();
		mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
		// Setting the spinner from code does not fire the listener, so onRefresh is called
		// directly to load the first page; mClient must already exist because the request uses it.
		mRefreshLayout.setRefreshing(true);
		mOnRefreshListener.onRefresh();
		showProgressDialog("请稍候……");

		registerForContextMenu(mListView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.context_favorite_list, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int index = info.position;
		Topic topic = mWrappedAdapter.getItem(index);
		if (item.getItemId() == R.id.delete) {
			showProgressDialog("请稍候……");
			// The position is stored on the shared handler before the request so the DEL_FAV
			// success branch knows which row to remove.
			mDelFavoriteHandler.context = index;
			MiscApi.delFavorite(mClient, mDelFavoriteHandler, topic.tid);
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_REPLY_TOPIC:
			// Only a successful reply with a remembered holder appends the returned Comment extra
			// to that topic row.
			if (resultCode == RESULT_OK && topicHolder != null) {
				topicHolder.addComment((Comment) data
						.getSerializableExtra("comment"));
			}
			break;
		}
	}

}
