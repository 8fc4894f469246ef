/*
 * Loads friend search results page by page for PagedEndlessAdapter, which appends them below the
 * wrapped list. Each page request goes through a SyncHttpClient, so the handler has already filled
 * the IncomingData before workForNewItems returns it.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.FriendsApi;
import com.dalvadex.babychat.model.Friend;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless adapter that appends pages of friend search results to the end of
 * the wrapped list.
 */
public class SearchFriendAdapter extends PagedEndlessAdapter<Friend> {

	/**
	 * The search keyword is fixed at construction and is sent with every page request.
	 */
	private String mKeyword;
	private SyncHttpClient mClient;

	public SearchFriendAdapter(Context context, android.widget.ListAdapter wrapped,
			String keyword, boolean keepOnAppending) {
		super(context, wrapped, R.layout.bbc_item_of_paged_list_pending,
				keepOnAppending);
		mKeyword = keyword;
		mClient = new SyncHttpClient();
	}

	/**
	 * Only delegates to the base class, so the starting page number is handled there.
	 */
	@Override
	public void initStartPage(int startPage) {
		super.initStartPage(startPage);
	}

	@Override
	public int getPageSize() {
		return super.getPageSize();
	}

	/**
	 * Requests the next page synchronously and returns the received items.
	 */
	@Override
	protected IncomingData<Friend> workForNewItems(final int requestPageNum)
			throws Exception {
		final IncomingData<Friend> incoming = new IncomingData<Friend>();
		FriendsApi.searchFriend(mClient, new BabyAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int requestAction, int code, String msg,
					Object data) {
				// A non-empty result list supplies the page's items. Null or an empty list marks
				// the end, and paging stops.
				if (data != null && !((List) data).isEmpty()) {
					ArrayList<Friend> list = (ArrayList<Friend>) data;
					incoming.reachEnd = false;
					incoming.itemList = list;
				} else {
					incoming.reachEnd = true;
				}
			}

			@Override
			public void onFailure(int requestAction, int code, String msg) {
				// Failure sets only the error and leaves reachEnd unchanged.
				incoming.error = new RuntimeException();
			}
		}, mKeyword, String.valueOf(requestPageNum), "all");
		return incoming;
	}

}
