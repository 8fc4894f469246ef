/*
 * Pages through topics for one of several feeds, chosen by a TopicType from the constructor
 * bundle. Each page request calls TopicApi.listTopic on a synchronous client with arguments that
 * depend on the type, and the handler fills an IncomingData that PagedEndlessAdapter consumes.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListAdapter;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.TopicApi;
import com.dalvadex.babychat.fragment.BabyCircleFragment;
import com.dalvadex.babychat.model.Topic;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends PagedEndlessAdapter<Topic> {

	private String bid;
	private String uid = null;
	/**
	 * Without a bundle the adapter keeps these defaults: no uid, no bid and the MyBabyCircle feed.
	 */
	private BabyCircleFragment.TopicType topicType = BabyCircleFragment.TopicType.MyBabyCircle;
	private SyncHttpClient mClient = new SyncHttpClient();

	public TopicListAdapter(Context context, Bundle bundle,
			ListAdapter wrapped, boolean keepOnAppending) {
		super(context, wrapped, R.layout.bbc_item_of_paged_list_pending,
				keepOnAppending);
		// With a bundle, all three values are overwritten from it, with null wherever a key is
		// absent.
		if (bundle != null) {
			uid = bundle.getString("uid");
			bid = bundle.getString("bid");
			topicType = (BabyCircleFragment.TopicType) bundle
					.getSerializable("topicType");
		}
	}

	@Override
	protected IncomingData<Topic> workForNewItems(int requestPageNum)
			throws Exception {
		final IncomingData<Topic> incoming = new IncomingData<Topic>();
		BabyAsyncHttpResponseHandler mListTopicResponseHandler = new BabyAsyncHttpResponseHandler() {
			public void onSuccess(int requestAction, int statusCode,
					String msg, final Object responseObj) {
				// An empty or null page sets reachEnd; otherwise the list is handed over as it
				// came.
				if (responseObj == null
						|| ((List<Topic>) responseObj).isEmpty()) {
					incoming.reachEnd = true;
				} else {
					@SuppressWarnings("unchecked")
					ArrayList<Topic> itemList = (ArrayList<Topic>) responseObj;
					incoming.reachEnd = false;
					incoming.itemList = itemList;
				}
			}

			public void onFailure(int requestAction, int statusCode,
					String error) {
				incoming.error = new RuntimeException();
			}
		};

	    // BabyRecord sends "-1" with the bid, OtherBabyCircle sends the uid alone, and every other
	    // type, including the default MyBabyCircle, sends "1" with the bid.
	    switch (topicType){
			case BabyRecord:
				TopicApi.listTopic(mClient, mListTopicResponseHandler, String.valueOf(requestPageNum),null, "-1",bid);
				break;
			case OtherBabyCircle:
				TopicApi.listTopic(mClient, mListTopicResponseHandler, String.valueOf(requestPageNum),null, uid,null);
				break;
			default:
				TopicApi.listTopic(mClient, mListTopicResponseHandler, String.valueOf(requestPageNum),"1", null,bid);
				break;
		}

		return incoming;
	}

}
