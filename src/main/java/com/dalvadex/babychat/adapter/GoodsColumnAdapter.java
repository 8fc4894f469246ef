/*
 * Loads pages of goods for one column into an endless list, with every filter value fixed at
 * construction. workForNewItems sends one blocking GoodsApi.getColumnGoods request per page. It
 * returns an IncomingData that the handler has filled by then: items and an end flag on success,
 * an error on failure. For the Near goods type, the page goes through Goods.setDis before it is
 * handed on.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.GoodsApi;
import com.dalvadex.babychat.model.ColumnInfo;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.util.List;

public class GoodsColumnAdapter extends PagedEndlessAdapter<Goods> {

    private Goods.GoodsType goodsType;
    private int townCode;
    private int sort;
    private int cid;
    private int cgid;

    private SyncHttpClient mClient;

    /**
     * Replaced at the start of every page request; the handler writes into whichever object this
     * field holds when it runs.
     */
    private IncomingData<Goods> incoming;

    public GoodsColumnAdapter(Context context, ListAdapter wrapped, Goods.GoodsType goodsType,
                              int townCode, int sort, int cid, int cgid, boolean keepOnAppending) {
        super(context, wrapped, R.layout.bbc_item_of_paged_list_pending, keepOnAppending);

        this.goodsType = goodsType;
        this.townCode = townCode;
        this.sort = sort;
        this.cid = cid;
        this.cgid = cgid;

        mClient = new SyncHttpClient();
    }

    /**
     * This and getPageSize only delegate to the base class. getPageSize sets both the size sent
     * with each request and the short-page test below.
     */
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
            public void onSuccess(int requestAction, int resultCode, String message, Object data) {

                // A null or non-ColumnInfo result ends paging without adding items.
                if (data != null && (data instanceof ColumnInfo)) {
                    List<Goods> list = ((ColumnInfo) data).goods;
                    if (goodsType == Goods.GoodsType.Near) {
                        // The flag is true only when no town code was given, that is, when
                        // townCode is 0.
                        Goods.setDis(list, townCode == 0);
                    }

                    // A short page marks the end. With a page size of 20, a page of 12 items sets
                    // reachEnd, while exactly 20 items asks for one more page.
                    incoming.reachEnd = list.size() < getPageSize();
                    incoming.itemList = list;
                } else {
                    incoming.reachEnd = true;
                }
            }

            @Override
            public void onFailure(int requestAction, int resultCode, String message) {
                incoming.error = new RuntimeException();
            }
        };


        // The call is synchronous, so the handler has already written into incoming before the
        // return below.
        GoodsApi.getColumnGoods(mClient, mListGoodsResponseHandler, goodsType, townCode, sort, cid, cgid, requestPageNum, getPageSize());
        return incoming;
    }

}
