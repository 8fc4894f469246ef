/*
 * Loads the logged-in user's friends page by page for an endless list. workForNewItems calls
 * FriendsApi.listFriend with the current uid, the page number and a fixed "1". It goes through a
 * SyncHttpClient whose request completes before the method returns, so the handler's results are
 * already in the returned IncomingData.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.FriendsApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Friend;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class FriendHomeAdapter extends PagedEndlessAdapter<Friend> {
    private SyncHttpClient mClient = new SyncHttpClient();

    public FriendHomeAdapter(Context context, ListAdapter wrapped, boolean keepOnAppending) {
        super(context, wrapped, R.layout.bbc_item_of_paged_list_pending, keepOnAppending);
    }

    @Override
    protected IncomingData<Friend> workForNewItems(int requestPageNum) throws Exception {
        final IncomingData<Friend> incoming = new IncomingData<Friend>();
        FriendsApi.listFriend(mClient, new BabyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int action, int status, String msg, Object bundle) {
                // A null or empty page ends paging; a non-empty page must be an ArrayList of
                // Friend, or the cast below fails.
                if (bundle == null || ((List<Friend>) bundle).isEmpty()) {
                    incoming.reachEnd = true;
                } else {
                    ArrayList<Friend> list = (ArrayList<Friend>) bundle;
                    incoming.reachEnd = false;
                    incoming.itemList = list;
                }
            }

            @Override
            public void onFailure(int action, int status, String msg) {
                // On failure only the error is set; no message or status is carried over into it.
                incoming.error = new RuntimeException();
            }
        }, LoginManager.getLoginInfo().uid, String.valueOf(requestPageNum), "1");
        return incoming;
    }
}
