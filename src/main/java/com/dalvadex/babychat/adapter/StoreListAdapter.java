/*
 * Loads the goods of one store page by page. Each request calls GoodsApi.getStore with the store
 * id, page number and page size on a synchronous client, and the handler turns the returned Store
 * into an IncomingData for PagedEndlessAdapter. The initStartPage and getPageSize overrides only
 * delegate to the parent.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.GoodsApi;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.model.Store;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.util.List;

public class StoreListAdapter extends PagedEndlessAdapter<Goods> {

    private int sid;
    private SyncHttpClient mClient;
    /**
     * A field that each call replaces; the handler writes to the field rather than to a local, so
     * it reaches whichever IncomingData was created last.
     */
    private IncomingData<Goods> incoming;


    public StoreListAdapter(Context context, ListAdapter wrapped, int sid, boolean keepOnAppending) {
        super(context, wrapped, R.layout.bbc_item_of_paged_list_pending, keepOnAppending);
        this.sid = sid;
        mClient = new SyncHttpClient();
    }

    @Override
    public void initStartPage(int startPage) {
        super.initStartPage(startPage);
    }

    @Override
    public int getPageSize() {
        return super.getPageSize();
    }

    @Override
    protected IncomingData<Goods> workForNewItems(int requestPageNum) throws Exception {
        incoming = new IncomingData<Goods>();
        BabyAsyncHttpResponseHandler mListGoodsResponseHandler = new BabyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int statusCode, String msg, final Object responseObj) {
                if (responseObj != null && responseObj instanceof Store) {
                    Store store = (Store)responseObj;
                    List<Goods> itemList = store.goods;

                    // a page shorter than the requested 10 items is the last one
                    incoming.reachEnd = itemList.size() < getPageSize();
                    incoming.itemList = itemList;
                } else {
                    // A null response, or any object that is not a Store, counts as the end of the
                    // list.
                    incoming.reachEnd = true;
                }
            }

            @Override
            public void onFailure(int requestAction, int statusCode, String error) {
                // Only an empty RuntimeException is reported; the status and message are dropped.
                incoming.error = new RuntimeException();
            }
        };
        GoodsApi.getStore(mClient, mListGoodsResponseHandler, sid, requestPageNum, getPageSize());
        return incoming;
    }

}
