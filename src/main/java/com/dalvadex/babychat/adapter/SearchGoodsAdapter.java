/*
 * Loads goods search results page by page for PagedEndlessAdapter, which appends them below the
 * wrapped list. The goods type, cid, town code and keyword are fixed at construction and sent with
 * every page, together with the base class's page size. The request runs on a SyncHttpClient, so
 * the handler fills the IncomingData before workForNewItems returns it.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.GoodsApi;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless adapter that appends pages of goods search results to the end of
 * the wrapped list.
 */
public class SearchGoodsAdapter extends PagedEndlessAdapter<Goods> {

	private Goods.GoodsType goodsType;
	private int cid;
	private int townCode;
	private String mKeyword;
	private SyncHttpClient mClient;
	/**
	 * Each call to workForNewItems replaces this holder, and the handler writes into whichever
	 * holder is current when it runs.
	 */
	private IncomingData<Goods> incoming;

	public SearchGoodsAdapter(Context context, android.widget.ListAdapter wrapped,
			String keyword,Goods.GoodsType goodsType, int cid,
					   int townCode, boolean keepOnAppending) {
		super(context, wrapped, R.layout.bbc_item_of_paged_list_pending,
				keepOnAppending);
		mKeyword = keyword;

		this.goodsType = goodsType;
		this.cid = cid;
		this.townCode = townCode;
		mClient = new SyncHttpClient();
	}

	@Override
	public void initStartPage(int startPage) {
		super.initStartPage(startPage);
	}

	/**
	 * Only delegates to the base class. Its value is sent as the page size on every request.
	 */
	@Override
	public int getPageSize() {
		return super.getPageSize();
	}

	/**
	 * Requests the next page synchronously and returns the received items.
	 */
	@Override
	protected IncomingData<Goods> workForNewItems(final int requestPageNum)
			throws Exception {
		incoming = new IncomingData<Goods>();

		BabyAsyncHttpResponseHandler mListGoodsResponseHandler = new BabyAsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int requestAction, int code, String msg,
					Object data) {
				// A non-empty list supplies the page's items. Null or an empty list marks the end,
				// which stops further page requests.
				if (data != null && !((List<Goods>) data).isEmpty()) {
					ArrayList<Goods> list = (ArrayList<Goods>) data;
					incoming.reachEnd = false;
					incoming.itemList = list;
				} else {
					incoming.reachEnd = true;
				}
			}

			@Override
			public void onFailure(int requestAction, int code, String msg) {
				// Failure records an error and leaves itemList and reachEnd at their default
				// values.
				incoming.error = new RuntimeException();
			}
		};
		GoodsApi.searchGoods(mClient, mListGoodsResponseHandler, goodsType,
				cid, townCode, mKeyword, requestPageNum, getPageSize());

		return incoming;
	}

}
