/*
 * Shows a list of topics in one of three modes chosen by TopicType: the signed-in user's own
 * circle, a baby's growth record, or another user's circle. The content view is inflated once and
 * kept, the first load starts when it is created, and pull-to-refresh reruns the same list request
 * for the current mode. One shared response handler receives every network reply and tells them
 * apart by request code, then updates the list, header or comments. Long presses and the comment
 * action store the chosen row, topic holder and comment id in fields that the context menu and
 * later replies read back. A broadcast and saved preferences feed the new-message count shown in
 * the circle header.
 */
package com.dalvadex.babychat.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseFragment;
import com.zenlenix.app.util.DateFormatUtils;
import com.zenlenix.app.util.MessageUtils;
import com.zenlenix.app.util.NumberUtils;
import com.zenlenix.app.view.RoundAngleImageView;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.CreateTopicActivity;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.activity.PersonInviteActivity;
import com.dalvadex.babychat.activity.ProfileInfoActivity;
import com.dalvadex.babychat.activity.ReplyTopicActivity;
import com.dalvadex.babychat.activity.SysMsgActivity;
import com.dalvadex.babychat.activity.UpdateBabyProfileActivity;
import com.dalvadex.babychat.activity.User_integrateActivity;
import com.dalvadex.babychat.adapter.EmptyAdapter;
import com.dalvadex.babychat.adapter.TopicListAdapter;
import com.dalvadex.babychat.adapter.TopicListWrappedAdapter;
import com.dalvadex.babychat.broadcastreceiver.CyBroadcastReceiver;
import com.dalvadex.babychat.business.MiscApi;
import com.dalvadex.babychat.business.TopicApi;
import com.dalvadex.babychat.config.BusinessStatic;
import com.dalvadex.babychat.config.Config;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.BabyInfo;
import com.dalvadex.babychat.model.Comment;
import com.dalvadex.babychat.model.Relations;
import com.dalvadex.babychat.model.Topic;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.SPUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.view.TopicViewHolder;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class BabyCircleFragment extends BaseFragment {
	/**
	 * Filled only after a topic is published, from the current baby's relations; personsize then
	 * counts those with a type from 1 to 7.
	 */
	public List<Relations> relationList;
	public int personsize;
	private CyBroadcastReceiver mCyBroadcastReceiver;

	/**
	 * Request codes matched in onActivityResult; they must stay distinct so each result reaches
	 * its own branch.
	 */
	static final int REQUEST_PUBLIC_TOPIC = 512;
	static final int REQUEST_PUBLIC_RECORD = 513;
	static final int REQUEST_REPLY_TOPIC = 528;

	@InjectView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
	@InjectView(R.id.baby_circle_list) ListView mListView;

	private ContextMenu mContextMenu;
	private TopicListWrappedAdapter mWrappedAdapter;
	private AsyncHttpClient mClient;

	/** 当前点击的条目所在的位置 */
	private int longClickPos = 0;
	/** 当前页面类型 */
	private TopicType topicType = TopicType.MyBabyCircle;
	/** 好友 */
	private UserInfo mFriend;
	/**
	 * Read from the arguments, or from the login state when there are none. uid selects whose
	 * topics OtherBabyCircle lists, and bid selects which baby BabyRecord and the own circle list.
	 */
	private String uid = null;
	private String bid = null;
	private View mHeaderView, mMainContent;
	private String name;
	private String avatar;
	private String birthday;
	/**
	 * Id of the comment picked through the CommentSelf action. It is used both for the delete
	 * request and for removing the comment from topicHolder after success.
	 */
	private String cid;

	/**
	 * Holder of the topic last opened for a reply or a comment deletion, so the reply result and
	 * the delete success can update that row in place.
	 */
	private TopicViewHolder topicHolder;


	private User_integrateActivity integrate_operate = new User_integrateActivity();

	// 刷新监听
	private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Every mode sends listTopic with page "1" but with different filters, and all replies
			// come back to mListTopicResponseHandler.
			switch (topicType) {
				case BabyRecord:
					TopicApi.listTopic(mClient, mListTopicResponseHandler, "1", null, "-1",
							bid);
					break;
				case OtherBabyCircle:
					TopicApi.listTopic(mClient, mListTopicResponseHandler, "1", null, uid,
							null);
					break;
				default:
					// Refreshing the own circle clears the saved new-post flag and refreshes the
					// activity's red dot; this branch casts the host to MainActivity, so it must
					// run inside one.
					SPUtil.saveBoolean(getActivity(),Config.SP_NAME,Config.SP_BABYCIRCLR_NEW,false);
					((MainActivity)getActivity()).updateRedPoint(2);
					TopicApi.listTopic(mClient, mListTopicResponseHandler, "1", "1", null,
							bid);
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here and unregistered in onDestroy, so it lives as long as the fragment, across
		// view recreations; mBroadcastListener forwards its broadcasts to updataCircleUrlNum.
		mCyBroadcastReceiver = new CyBroadcastReceiver(this.getActivity(), mBroadcastListener,
				CyBroadcastReceiver.ACTION_BABYCRCLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no arguments the fragment shows the user's own circle and keeps the default
		// MyBabyCircle mode; bid stays null when there is no current baby.
		if(this.getArguments() != null) {
			uid = this.getArguments().getString("uid");
			topicType = (TopicType) getArguments().getSerializable(
					"topicType");
			name = getArguments().getString("name");
			avatar = getArguments().getString("avatar");
			birthday = getArguments().getString("birthday");
			bid = getArguments().getString("bid");
		} else {
			uid = LoginManager.getUid();
			if(LoginManager.getLoginInfo().curBaby != null) {
				bid = LoginManager.getLoginInfo().curBaby.bid;
			}
		}
		// The content view is kept across view recreations. When reused it is first detached from
		// its old parent, because a view can have only one parent and adding it again would throw.
		if(mMainContent != null) {
			if(mMainContent.getParent() != null) {
				((ViewGroup)mMainContent.getParent()).removeView(mMainContent);
			}
		} else {
			// First creation only: bind the views, create the client and start the first load, so
			// a returning view does not reload.
			mMainContent = inflater.inflate(R.layout.bbc_fragment_baby_circle, container, false);
			ButterKnife.inject(this, mMainContent);
			mClient = new AsyncHttpClient();

			showProgressDialog("请稍候……");
			mRefreshLayout.setRefreshing(true);
			// Called directly for the first load because setRefreshing(true) does not invoke the
			// listener; registering it afterwards leaves the pull gesture for later refreshes.
			mOnRefreshListener.onRefresh();
			mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
		}

		// Header and title bar are set on every view creation, after the views are bound, since
		// both header helpers do nothing while mListView is null.
		switch (topicType) {
			case BabyRecord: // 宝贝的成长
					prepareBabyRecordHeader(name, avatar, birthday);
					ButterKnife.findById(mMainContent, R.id.layTitle).setVisibility(View.VISIBLE);
					TitleBarUtils.showBackButton(mMainContent, getActivity(), true);
					TitleBarUtils.setTitleText(mMainContent, "宝贝成长记录");
				// The camera button appears only when the record shown belongs to the current
				// baby.
				if(LoginManager.getLoginInfo().curBaby != null && LoginManager.getLoginInfo().curBaby.bid.equals(bid)) {
					TitleBarUtils.showActionButton(mMainContent, R.drawable.actionbar_camera_icon, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivityForResult(new Intent(getActivity(), CreateTopicActivity.class),
									REQUEST_PUBLIC_RECORD);
						}
					});
				}
					break;
				case OtherBabyCircle: // 别人的宝贝圈
					prepareBabycircleHeader(name, avatar);
					ButterKnife.findById(mMainContent, R.id.layTitle).setVisibility(View.VISIBLE);
					TitleBarUtils.showBackButton(mMainContent, getActivity(), true);
					TitleBarUtils.setTitleText(mMainContent, "宝贝圈");
					break;
				default: // 自己的宝贝圈
					UserInfo userInfo = LoginManager.getUserInfo();
					if(userInfo != null) prepareBabycircleHeader(userInfo.nickname, userInfo.avatar);
					// The own circle sets the activity's title bar instead of showing the
					// fragment's layTitle.
					TitleBarUtils.setTitleText(getActivity(), "宝贝圈");
					TitleBarUtils.showActionButton(getActivity(), R.drawable.actionbar_camera_icon, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivityForResult(new Intent(getActivity(), CreateTopicActivity.class),
									REQUEST_PUBLIC_TOPIC);
						}
					});

					break;
		}
		return mMainContent;
	}
	@Override
	public void onResume() {
		super.onResume();

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mCyBroadcastReceiver.unregisterReceiver();
	}

	private void prepareBabyRecordHeader(String babyNameString, String avatarString, String birth) {
		if(mListView != null) {
			// Inflated once and reused; it is attached to the list only when the first list reply
			// arrives.
			if(mHeaderView == null)
				mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.bbc_item_header_baby_record, mListView, false);

			ImageView avatar = (ImageView) mHeaderView.findViewById(R.id.avatar);
			TextView babyName = (TextView) mHeaderView.findViewById(R.id.baby_name);
			TextView babyDayCount = (TextView) mHeaderView.findViewById(R.id.baby_day_count);

			PicassoUtil.load(getActivity(), avatar, avatarString, R.drawable.bbc_avatar_default_male_child);
			babyName.setText("我叫" + babyNameString);

			// 成长天数
			String ageString = DateFormatUtils.getNeturalAgeString(NumberUtils
					.parseInt(birth, 0));
			if (!TextUtils.isEmpty(ageString)) {
				babyDayCount.setText("我" + ageString + "啦");
			} else {
				babyDayCount.setText("");
			}
			// The avatar opens the baby profile editor only for babies in the user's own list.
			if(hasTheBabay(bid)) {
				avatar.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						startActivity(new Intent(getActivity(),
								UpdateBabyProfileActivity.class).putExtra(
								"bid", bid));
					}
				});
			}
		}
	}

	/**
	 * Linear search of the logged-in user's babies by bid. It returns false when that list is null
	 * or empty and stops at the first match.
	 */
	public boolean hasTheBabay(String bid) {
		boolean found = false;
		List<BabyInfo> mBabyInfoList = LoginManager.getUserInfo().babyList;
		if(mBabyInfoList != null && !mBabyInfoList.isEmpty()) {
			for(BabyInfo bi : mBabyInfoList) {
				if(bi.bid.equals(bid)) {
					found = true;
					break;
				}
			}
		}
		return found;
	}

	public TextView header_image_count_num;
	public LinearLayout header_image_count;
	public ImageView header_image_count_url;

	private void prepareBabycircleHeader(String nicename, String avatarString) {
		if(mListView != null) {
			if(mHeaderView == null)
				mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.bbc_item_header_baby_circle, mListView, false);

			RoundAngleImageView headImg = (RoundAngleImageView) mHeaderView.findViewById(R.id.baby_head_img);
			TextView niceName = (TextView) mHeaderView.findViewById(R.id.header_nicename);
			niceName.setText(nicename);
			// Kept in fields so that updataCircleUrlNum can update the new-message strip later,
			// when a broadcast arrives.
			header_image_count = (LinearLayout) mHeaderView.findViewById(R.id.header_image_count);
			header_image_count_url = (ImageView) mHeaderView.findViewById(R.id.header_image_count_url);
			header_image_count_num = (TextView) mHeaderView.findViewById(R.id.header_image_count_num);
			// A null bundle shows the count and picture saved in preferences.
			updataCircleUrlNum(null);
			header_image_count.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the saved count and picture before the refresh below makes
					// updataCircleUrlNum read count 0 and hide the strip.
					SPUtil.saveInt(getActivity(), Config.SP_NAME, Config.SP_BABYCIRCLR_COUNT, 0);
					SPUtil.saveString(getActivity(), Config.SP_NAME, "contentObj", "");
					startActivity(new Intent(getActivity(), SysMsgActivity.class).putExtra("type", 1));
					if(getActivity() instanceof MainActivity) {
						((MainActivity) getActivity()).updateRedPoint(2);
					}
					updataCircleUrlNum(null);
				}
			});
			PicassoUtil.load(getActivity(), headImg, avatarString, R.drawable.ic_launcher);
			// Opens the profile for uid, which in own-circle mode is the logged-in user.
			headImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), ProfileInfoActivity.class).putExtra(
							"frienduid", uid));
				}
			});
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = new MenuInflater(getActivity());
		inflater.inflate(R.menu.context_topic_list, menu);
		// A non-null tag means the CommentSelf action tagged the list and opened this menu, so
		// only the fourth item is shown.
		if(v.getTag() != null) {
			menu.getItem(0).setVisible(false);
			menu.getItem(1).setVisible(false);
			menu.getItem(2).setVisible(false);
			menu.getItem(3).setVisible(true);
		} else {
			// A long press on the header row hides every item: with one header, list position 0
			// gives -1.
			if(longClickPos - mListView.getHeaderViewsCount() < 0) {
				menu.getItem(0).setVisible(false);
				menu.getItem(1).setVisible(false);
				menu.getItem(2).setVisible(false);
				menu.getItem(3).setVisible(false);
				return;
			} else {
				// Subtracting the header count turns the list position into an adapter position.
				Topic topic = mWrappedAdapter.getItem(longClickPos - mListView.getHeaderViewsCount());
				// For a topic row the second item is shown and the fourth hidden, and the third
				// only when the user wrote the topic; the first keeps its visibility from the menu
				// resource.
				menu.getItem(1).setVisible(true);
				menu.getItem(3).setVisible(false);

				if(LoginManager.getUid().equals(topic.uid)) {
					menu.getItem(2).setVisible(true);
				} else {
					menu.getItem(2).setVisible(false);
				}
			}
		}
		// Clearing the tag lets the next long press on a row build the topic menu again.
		mListView.setTag(null);
	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// Same header offset. A negative value is the header row.
		int position = info.position - mListView.getHeaderViewsCount();
		if(position < 0) return super.onContextItemSelected(item);

		// Each case starts a request whose reply goes to the shared handler, which hides the
		// progress dialog; the topic delete is sent only after the user confirms.
		final Topic topic = mWrappedAdapter.getItem(position);
		switch (item.getItemId()) {
			case R.id.topic_report: // 举报
				showProgressDialog("请稍候……");
				UserInfo loginfo = LoginManager.getUserInfo();
				MiscApi.addOpinion(mClient, mListTopicResponseHandler, topic.tid, topic.tid, loginfo.nickname, loginfo.mobile, "2");
				break;
			case R.id.topic_add_favorite: // 收藏
				showProgressDialog("请稍候……");
				MiscApi.addFavorite(mClient, mListTopicResponseHandler, topic.tid);
				break;
			case R.id.topic_delete: // 删除
			{
				MessageUtils.showDialog(getActivity(), "提示", "是否删除帖子？", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						showProgressDialog("请稍候……", false);
						TopicApi.delTopic(mClient, mListTopicResponseHandler, topic.tid);
					}
				}, true);
			}
			break;
			case R.id.comment_delete:
				showProgressDialog("请稍候...");
				// Deletes the comment stored in cid by the CommentSelf action, not anything tied
				// to the selected row.
				TopicApi.delComment(mClient, mListTopicResponseHandler, cid);
				break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Receives taps inside topic rows, passed in by the wrapped adapter.
	 */
	private TopicViewHolder.TopicActionClickCallback mTopicActionClickCallback = new TopicViewHolder.TopicActionClickCallback() {

		@Override
		public void onAction(ActionType action, TopicViewHolder holder, String info) {
			switch (action) {
				case UserInfo : { // 查看个人资料
					startActivity(new Intent(getActivity(), ProfileInfoActivity.class).putExtra(
							"frienduid", info));
					break;
				}
				case Comment : { // 评论
					// Stored so that onActivityResult can add the returned comment to this row.
					topicHolder = holder;
					Intent it = new Intent(getActivity(), ReplyTopicActivity.class);
					it.putExtra("tid", holder.item.tid);
					// When a specific comment was tapped, the reply is addressed to that comment's
					// author.
					if(holder.clickComment != null) {
						it.putExtra("to", holder.clickComment.uid);
						it.putExtra("toNickname", holder.clickComment.nickname);
					}
					startActivityForResult(it, REQUEST_REPLY_TOPIC);
					getActivity().overridePendingTransition(0, 0);
					break;
				}
				case CommentSelf : {
					topicHolder = holder;
					cid = info;
					// Tagging the list makes onCreateContextMenu build the comment menu, which is
					// then opened on the row view.
					mListView.setTag(action);
					getActivity().openContextMenu(holder.itemView);
					break;
				}
				default :
					break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The new comment comes back in the "comment" extra and is appended to the stored holder
		// without reloading the list.
		if(requestCode == REQUEST_REPLY_TOPIC && resultCode == Activity.RESULT_OK && topicHolder != null) {
			topicHolder.addComment((Comment) data.getSerializableExtra("comment"));
		} else if(requestCode == REQUEST_PUBLIC_RECORD && resultCode == Activity.RESULT_OK) {
			// After publishing, the list is reloaded from page one and the spinner is shown.
			mOnRefreshListener.onRefresh();
			mRefreshLayout.setRefreshing(true);
		} else if((requestCode == REQUEST_PUBLIC_TOPIC) && (resultCode == Activity.RESULT_OK)) {
			mOnRefreshListener.onRefresh();
			mRefreshLayout.setRefreshing(true);
			if(LoginManager.getLoginInfo().curBaby != null && LoginManager.getLoginInfo().curBaby.relations != null) {
				relationList = LoginManager.getLoginInfo().curBaby.relations;
				personsize = 0;
				// Counts relations whose type is 1 through 7, and each relation adds at most one
				// because it matches only one i. Example: types 1, 3 and 9 give personsize 2.
				for (int j = 0, size = relationList.size(); j < size; j++) {
					for(int i = 1; i <8; i++) {
						if(relationList.get(j).type == i) {
							personsize ++;
						}
					}
				}
			}
			// The invite prompt shows at most once a day: today's date is compared with the one
			// saved in preferences, and saved over it before the dialog opens.
			if(BusinessStatic.showBabyCircleAlert) {
				if(LoginManager.getLoginInfo().curUserGroup == 1 && LoginManager.getLoginInfo().curBaby != null && personsize < 7) {
					String times = DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
					String str=SPUtil.getString(this.getActivity(),Config.SP_NAME,Config.SP_TOPIC_DATE);
					if(!times.equals(str)){
						SPUtil.saveString(this.getActivity(),Config.SP_NAME,Config.SP_TOPIC_DATE,times);
						CyAlertDialog.showChooiceDialg(getActivity(), null,
								"想和全家一起分享宝贝的成长点滴？", "确定", "取消", null,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										startActivity(new Intent(getActivity(), PersonInviteActivity.class).putExtra(
												"bid", LoginManager.getLoginInfo().curBaby.bid));
									}
								}, null);
					}
				}
			}
		}

	}


	/**
	 * Broadcasts with the baby-circle action update the header strip from the count and picture in
	 * their bundle.
	 */
	CyBroadcastReceiver.BroadcastListener mBroadcastListener = new CyBroadcastReceiver.BroadcastListener() {
		@Override
		public void onFinishReceiver(String action, Bundle bundle) {
			if(action.equals(CyBroadcastReceiver.ACTION_BABYCRCLE)) {

				updataCircleUrlNum(bundle);
			}
		}
	};

	/**
	 * Values come from preferences when the bundle is null and from the broadcast otherwise;
	 * nothing happens before the circle header exists. Example: a count of 3 shows the strip with
	 * "3条新消息", while a count of 0 hides it.
	 */
	public void updataCircleUrlNum(Bundle bundle) {
		if(header_image_count != null) {
			int contentCount;
			if(bundle == null) {
				contentCount = SPUtil.getInt(getActivity(),  Config.SP_NAME, Config.SP_BABYCIRCLR_COUNT);
			} else {
				contentCount = bundle.getInt("contentCount");
			}

			String contentObjUrl;
			if(bundle == null) {
				contentObjUrl = SPUtil.getString(getActivity(),  Config.SP_NAME, "contentObj");
			} else {
				contentObjUrl = bundle.getString("contentObj");
			}
			if(contentCount != 0) {
				header_image_count.setVisibility(View.VISIBLE);
				PicassoUtil.load(getActivity(), header_image_count_url, contentObjUrl, R.drawable.ic_launcher);
				header_image_count_num.setText(contentCount + "条新消息");
			} else {
				header_image_count.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * One handler serves every request and the request code picks the branch. Failures hide the
	 * progress dialog and show the message, and list failures also stop the spinner.
	 */
	private BabyAsyncHttpResponseHandler mListTopicResponseHandler = new BabyAsyncHttpResponseHandler() {

		@Override
		public void onFailure(int request, int code, String message) {
			switch (request) {
				case Coder.LIST_TOPIC:{
					hideProgressDialog();
					mRefreshLayout.setRefreshing(false);
					T.show(getActivity(), message);
					break;
				}
				case Coder.DEL_TOPIC:
				case Coder.ADD_FAV:
				case Coder.ADD_OPINION:
				case Coder.DEL_COMMENT:
				case Coder.USER_INFO: {
					hideProgressDialog();
					T.show(getActivity(), message);
					break;
				}
			}
		}

		@Override
		public void onSuccess(int request, int code, String message, Object object) {
			switch (request) {
				case Coder.LIST_TOPIC: { // 帖子列表
					hideProgressDialog();
					mRefreshLayout.setRefreshing(false);
					List<Topic> topicList = (List<Topic>)object;

					// Even an empty result attaches the header and sets an EmptyAdapter, so the
					// header stays visible with no rows.
					if(topicList == null || topicList.isEmpty()) {
						MessageUtils.showToast(getActivity(), "暂时没有帖子");
						// The header-count check keeps repeated refreshes from adding the header
						// twice, and the header is added before setAdapter.
						if(mHeaderView != null && mListView.getHeaderViewsCount() < 1)
							mListView.addHeaderView(mHeaderView);
						mListView.setAdapter(new EmptyAdapter());
						break;
					}
					// The wrapped adapter holds the topics and reports row actions;
					// TopicListAdapter wraps it together with the fragment arguments and starts
					// paging at page 1.
					mWrappedAdapter = new TopicListWrappedAdapter(getActivity(),
							topicList, mTopicActionClickCallback);

					TopicListAdapter adapter = new TopicListAdapter(getActivity(), getArguments(),
							mWrappedAdapter, true);
					adapter.initStartPage(1);

					if(mHeaderView != null && mListView.getHeaderViewsCount() < 1)
						mListView.addHeaderView(mHeaderView);
					mListView.setAdapter(adapter);
					mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
							// Stores the list position, header included, for the context menu and
							// the delete. Returning false lets the long press go on to open the
							// context menu.
							longClickPos = position;
							return false;
						}
					});
					registerForContextMenu(mListView);
					break;
				}
				case Coder.DEL_TOPIC: { // 删除帖子
					hideProgressDialog();
					MessageUtils.showToast(getActivity(), "已删除");
					// Turns longClickPos, as it stands when this reply arrives, into an adapter
					// position by subtracting the header count, then removes that row.
					mWrappedAdapter.deleteItem(longClickPos - mListView.getHeaderViewsCount());
					mWrappedAdapter.notifyDataSetChanged();

					integrate_operate.delTopicPoint();
					break;
				}
				case Coder.ADD_FAV: { // 收藏帖子
					hideProgressDialog();
					T.show(getActivity(), "收藏成功");
					break;
				}
				case Coder.ADD_OPINION: { // 帖子举报
					hideProgressDialog();
					T.show(getActivity(), "已经收到您的举报，我们会尽快处理");
					break;
				}
				case Coder.DEL_COMMENT: { // 删除评论
					hideProgressDialog();
					MessageUtils.showToast(getActivity(), "删除成功");
					// Removes comment cid from the holder that opened the comment menu.
					topicHolder.delComment(cid);
					break;
				}
			}
		}
	};

	/**
	 * Read from the "topicType" argument; MyBabyCircle is the default when the fragment gets no
	 * arguments.
	 */
	public enum TopicType {
		MyBabyCircle, BabyRecord, OtherBabyCircle
	}


}
