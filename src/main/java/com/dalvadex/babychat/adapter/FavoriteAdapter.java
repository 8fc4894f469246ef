/*
 * Loads the user's favourite topics one page at a time for an endless list. workForNewItems asks
 * MiscApi for the requested page number through a SyncHttpClient, whose request finishes before
 * the call returns. The handler has therefore already filled the IncomingData by the time it is
 * returned.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.MiscApi;
import com.dalvadex.babychat.model.Topic;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends PagedEndlessAdapter<Topic> {
    private SyncHttpClient mClient = new SyncHttpClient();

    public FavoriteAdapter(Context context, ListAdapter wrapped, boolean keepOnAppending) {
        super(context, wrapped, R.layout.bbc_item_of_paged_list_pending, keepOnAppending);
    }

    @Override
    protected IncomingData<Topic> workForNewItems(int requestPageNum) throws Exception {
        final IncomingData<Topic> incoming = new IncomingData<Topic>();
        MiscApi.listFavorite(mClient, new BabyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int action, int status, String msg, Object bundle) {
                // A null or empty page marks the end of the list; otherwise the page's topics
                // become the new items.
                if (bundle == null || ((List<Topic>) bundle).isEmpty()) {
                    incoming.reachEnd = true;
                } else {
                    ArrayList<Topic> list = (ArrayList<Topic>) bundle;
                    incoming.reachEnd = false;
                    incoming.itemList = list;
                }
            }

            @Override
            public void onFailure(int action, int status, String msg) {
                // On failure only an error with no message is recorded; reachEnd and itemList are
                // left as they were.
                incoming.error = new RuntimeException();
            }
        }, String.valueOf(requestPageNum));
        return incoming;
    }
}
