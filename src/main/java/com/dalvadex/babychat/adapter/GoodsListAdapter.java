/*
 * Loads pages of goods for an endless list from one of two sources chosen by goods type. Near
 * requests go to GoodsApi.getNear with the town code and sort value; every other type goes to
 * GoodsApi.getOnline. Each page call blocks on a SyncHttpClient, so the handler has filled the
 * returned IncomingData before workForNewItems returns.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.GoodsApi;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.model.GoodsInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.util.List;

public class GoodsListAdapter extends PagedEndlessAdapter<Goods> {
    private Goods.GoodsType goodsType;
    private int townCode = 0;
    /**
     * Nothing in this class assigns sort, so every Near request sends 0.
     */
    private int sort = 0;

    private SyncHttpClient mClient = new SyncHttpClient();

    public GoodsListAdapter(Context context, ListAdapter wrapped,boolean keepOnAppending,Goods.GoodsType type,int townCode) {
        super(context, wrapped, R.layout.bbc_item_of_paged_list_pending, keepOnAppending);
        this.townCode = townCode;
        goodsType = type;
    }

    @Override
    protected IncomingData<Goods> workForNewItems(int requestPageNum) throws Exception {
        final IncomingData<Goods> incoming = new IncomingData<Goods>();

        BabyAsyncHttpResponseHandler mListGoodsResponseHandler = new BabyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int resultCode, String message, Object data) {

                // A null result ends paging with no items; a non-null result must be a GoodsInfo.
                if (data != null) {
                    List<Goods> list = ((GoodsInfo) data).goods;

                    // For Near, the items come from recGoods rather than goods, and setDis is told
                    // whether the town code is 0.
                    if (goodsType == Goods.GoodsType.Near) {
                        list = ((GoodsInfo) data).recGoods;
                        Goods.setDis(list, townCode == 0);
                    }

                    // A page shorter than getPageSize ends paging, so a full page always leads to
                    // one more request, which may come back short or empty.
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

        // The page number and page size go to both endpoints; only Near also sends townCode and
        // sort.
        if (goodsType == Goods.GoodsType.Near) {
            GoodsApi.getNear(mClient, mListGoodsResponseHandler, townCode, sort, requestPageNum, getPageSize());
        } else {
            GoodsApi.getOnline(mClient, mListGoodsResponseHandler, requestPageNum, getPageSize());
        }

        return incoming;
    }



}
