package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.fragment.FragListEndless;
import com.dalvadex.babychat.model.EndLessData;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless adapter that appends the pages requested through the fragment to
 * the end of the wrapped list.
 */
public class ListWrapperRequestAdapter<E> extends PagedEndlessAdapter {

	/**
	 * The context
	 **/
	private Context mContext;
	/**
	 * SyncHttpClient runs the request on the calling thread. The handler has filled incoming
	 * before workForNewItems returns.
	 */
	private SyncHttpClient mClient;
	private FragListEndless frag;
	/**
	 * The last item of the most recently received page. frag derives the next page tag from it.
	 */
	private E lastItem;


	public ListWrapperRequestAdapter(FragListEndless frag, Context context,
			android.widget.ListAdapter wrapped, E lastItem ,boolean keepOnAppending) {
		super(context, wrapped, R.layout.bbc_item_of_paged_list_pending,
				keepOnAppending);
		this.frag = frag;
		mContext = context;
		mClient = new SyncHttpClient();
		this.lastItem = lastItem;
	}
	
	public BabyAsyncHttpResponseHandler getNetHandler(final IncomingData<E> incoming,final int requestPageNum){
		return new BabyAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int requestAction, int code, String msg,
					Object data) {
				if (data != null) {
					List<E> list = null;
					// A non-empty list or an EndLessData with a non-empty list supplies items.
					// An empty list or any other type ends paging.
					if(data instanceof List<?> && !((List<?>)data).isEmpty()){
						list = (ArrayList<E>)data;
					}else if(data instanceof EndLessData
							&& !((EndLessData<E>) data).getListDatas().isEmpty()){
						EndLessData<E> endData = (EndLessData<E>) data;
						list = endData.getListDatas();
					}else{
						incoming.reachEnd =  true;
						return;
					}
					incoming.reachEnd = false;
					incoming.itemList = list;
					// Remembered so the following request's page tag can continue after it.
					lastItem = list.get(list.size()-1);
				}else{
					incoming.reachEnd =  true;
				}
			}
			@Override
			public void onFailure(int requestAction, int code, String msg) {
				// A failure is reported through error only. reachEnd and itemList are left
				// untouched.
				incoming.error = new RuntimeException();
			}
		};
	}

	/**
	 * Requests the next page synchronously and returns the received items.
	 */
	@Override
	protected IncomingData<E> workForNewItems(final int requestPageNum)
			throws Exception {
		final IncomingData<E> incoming = new IncomingData<E>();
		// The fragment's own tag is preferred. When it is empty, the page number is used, so page
		// 3 sends "3".
		String pageTag = frag.getOwnPageTag(lastItem);
		if (TextUtils.isEmpty(pageTag)) {
			pageTag = ""+requestPageNum;
		}
		frag.getData(mClient, getNetHandler(incoming, requestPageNum), pageTag);
		return incoming;
	}

}
