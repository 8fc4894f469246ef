/*
 * Keeps a cached friend list and a uid-to-friend map, filled by paging through the list-friend
 * action with a blocking HTTP client. update(callback) runs the paging in an AsyncTask and reports
 * through the callback, while update() does the same work on the calling thread and returns the
 * UpdateResult. Both replace the list and map only on success, so a failed refresh keeps the
 * previous cache.
 */
package com.dalvadex.babychat.business;

import com.easemob.chatui.video.util.AsyncTask;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Friend;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FriendsManager {

	static final int MAX_ERROR_REPEAT = 5;
	static final int PAGE_SIZE = 5;
	static final int MAX_FRIEND_LIMIT = 1000;

	public static interface FriendsUpdatedCallback {
		public void onSuccess(List<Friend> friends);

		public void onFailure(Throwable t);
	}

	/**
	 * Set before a background update starts and cleared in onPostExecute; update() without a
	 * callback neither reads nor sets it.
	 */
	private AtomicBoolean isUpdating = new AtomicBoolean(false);

	class ListAllFriendTask extends AsyncTask<FriendsUpdatedCallback, Void, UpdateResult> {

		@Override
		protected UpdateResult doInBackground(FriendsUpdatedCallback... params) {
			UpdateResult updateResult = new UpdateResult();
			updateResult.callback = params[0];
			updateFriend(updateResult);
			return updateResult;
		}

		@Override
		protected void onPostExecute(UpdateResult result) {
			isUpdating.set(false);

			if (result.success) {
				mFriends = result.list;
				mUidFriendsMap = result.map;
				
				result.callback.onSuccess(mFriends);
			} else {
				result.callback.onFailure(result.throwable);
			}
		}
	}

	public class UpdateResult {
		boolean success = false;
		public Throwable throwable;
		FriendsUpdatedCallback callback;
		List<Friend> list;
		Map<String, Friend> map;
	}

	private static FriendsManager sInstance;

	public static FriendsManager getInstance() {
		// FIXME Not Thread Safe
		if (sInstance == null) {
			sInstance = new FriendsManager();
		}
		return sInstance;
	}

	FriendsManager() {

	}

	private List<Friend> mFriends;
	private Map<String, Friend> mUidFriendsMap;

	public List<Friend> getAllFriends() {
		return mFriends;
	}

	public Friend getFriendByUid(String uid) {
		return isFriendUid(uid) ? mUidFriendsMap.get(uid) : null;
	}

	public boolean isFriendUid(String uid) {
		return mUidFriendsMap == null ? false : mUidFriendsMap.containsKey(uid);
	}

	public void update(FriendsUpdatedCallback callback) {
		// A call made while a background update is running returns at once, and its callback is
		// never invoked.
		if (isUpdating.get()){
			return;
		}
		isUpdating.set(true);
		new ListAllFriendTask().execute(callback);
	}

	public UpdateResult update() {
		UpdateResult result = new UpdateResult();
		updateFriend(result);
		if (result.success) {
			mFriends = result.list;
			mUidFriendsMap = result.map;
		}
		return result;
	}

	/**
	 * 同步分页拉取全部好友，连续出错超过上限或达到好友上限时停止
	 */
	private void updateFriend(UpdateResult result) {
		if (result == null) {
			return;
		}
		int page = 1;
		final List<Friend> pageFriends = new ArrayList<Friend>();
		result.list = new ArrayList<Friend>();
		result.map = new HashMap<String, Friend>();

		// SyncHttpClient finishes each request before post returns, so the handler below has
		// already filled pageFriends or bumped errorCount when the checks after the call run.
		SyncHttpClient sync = new SyncHttpClient();
		boolean hasNext = true;
		final AtomicInteger errorCount = new AtomicInteger(0);
		// The loop stops on a page shorter than PAGE_SIZE, after six consecutive failures push
		// errorCount past MAX_ERROR_REPEAT, or once page reaches 1000 / 5 = 200, so at most 199
		// pages are fetched.
		do {
			FriendsApi.listFriend(sync, new BabyAsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int requestAction, int resultCode, String msg, Object object) {
					pageFriends.addAll((List<Friend>) object);
					errorCount.set(0);
				}

				@Override
				public void onFailure(int requestAction, int resultCode, String msg) {
					errorCount.getAndIncrement();
				}
			}, LoginManager.getUid(), String.valueOf(page), "1");

			// A failed page is not advanced and is retried, and each success resets errorCount.
			// Example: pages of 5, 5 and 3 friends set hasNext false after the third page, giving
			// 13 friends.
			if (errorCount.get() == 0) {
				// has no error
				hasNext = (!pageFriends.isEmpty() && pageFriends.size() >= PAGE_SIZE);
				result.list.addAll(pageFriends);
				for (Friend f : pageFriends) {
					result.map.put(f.uid, f);
				}
				pageFriends.clear();
				++page;
			}

		} while (page < MAX_FRIEND_LIMIT / PAGE_SIZE && hasNext && errorCount.get() <= MAX_ERROR_REPEAT);
		// The update counts as failed if the loop ended with errors outstanding.
		result.success = errorCount.get() >= 1 ? false : true;
	}

	/**
	 * Needs a prior successful update, since both collections are null until then.
	 */
	public void append(Friend f) {
		mFriends.add(f);
		mUidFriendsMap.put(f.uid, f);
	}
}
