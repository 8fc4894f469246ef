/*
 * Supplies pages of pending friend requests to an endless list and draws each one as a row with
 * avatar, nickname and two action buttons. The outer adapter's workForNewItems runs one blocking
 * request per page through a SyncHttpClient and returns an IncomingData that the response handler
 * has already filled. The nested wrapped adapter creates FriendRequestViewHolder rows. Their
 * clicks either pass the row's Friend and the clicked button's id to a callback, or open the
 * friend's profile.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.ProfileInfoActivity;
import com.dalvadex.babychat.business.FriendsApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Friend;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.PicassoUtil;
import com.loopj.android.http.SyncHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友请求的list
 */
public class FriendRequestListAdapter extends PagedEndlessAdapter<Friend> {

    private FriendListWrappedAdapter.OnActionClickCallback mCallback;

    /**
     * One synchronous client per adapter, reused for every page request.
     */
    private SyncHttpClient mClient = new SyncHttpClient();

    public FriendRequestListAdapter(Context context, ListAdapter wrapped) {
        // Passes the pending layout and true as the last base-class argument, which the goods
        // adapters name keepOnAppending.
        super(context, wrapped, R.layout.bbc_item_of_paged_list_pending, true);
    }

    @Override
    protected IncomingData<Friend> workForNewItems(int requestPageNum) throws Exception {
        final IncomingData<Friend> incoming = new IncomingData<Friend>();

        // The client is synchronous, so the handler runs before listFriend returns and incoming is
        // filled when it is returned. The last three arguments are the logged-in uid, the page
        // number as text and a literal "0".
        FriendsApi.listFriend(mClient, new BabyAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int requestAction, int resultCode, String message, Object data) {
                // A null or empty page sets reachEnd and leaves itemList unset; for example, page
                // 3 coming back as an empty list ends paging there.
                if (data == null || ((List<Friend>) data).isEmpty()) {
                    incoming.reachEnd = true;
                } else {
                    // The cast is to ArrayList, so the handler must deliver an ArrayList, not just
                    // any List.
                    ArrayList<Friend> list = (ArrayList<Friend>) data;
                    incoming.reachEnd = false;
                    incoming.itemList = list;
                }
            }

            @Override
            public void onFailure(int requestAction, int resultCode, String message) {
                // A failure sets only error; reachEnd and itemList keep their defaults.
                incoming.error = new RuntimeException();
            }
        }, LoginManager.getLoginInfo().uid, String.valueOf(requestPageNum), "0");

        return incoming;
    }


    /**
     * Keeps the friend list adapter's item handling and swaps in only a request-specific row
     * through createViewHolder.
     */
    public static class FriendRequestWrappedAdapter extends FriendListWrappedAdapter {

        public FriendRequestWrappedAdapter(Context context, List<Friend> initItems, FriendListWrappedAdapter.OnActionClickCallback callback) {
            // The list type is always SEARCH_FRIEND, whatever the caller wants.
            super(context, initItems, SEARCH_FRIEND, callback);
        }

        @Override
        protected FriendListWrappedAdapter.ViewHolder<Friend> createViewHolder() {
            return new FriendRequestViewHolder();
        }

        public class FriendRequestViewHolder extends FriendListWrappedAdapter.ViewHolder<Friend> {

            @InjectView(R.id.avatar)
            ImageView mAvatar;
            @InjectView(R.id.nickname)
            TextView mNickname;

            @Override
            public void init(Context context, ViewGroup parent) {
                // Inflated with attachToRoot false so the list can attach the row itself; the tag
                // set below lets a recycled row return this holder.
                itemView = LayoutInflater.from(context).inflate(R.layout.bbc_item_friend_verify, parent, false);
                ButterKnife.inject(this, itemView);
                itemView.setTag(this);
            }

            @Override
            public void bind(int position, Friend friend) {
                // The base bind runs before the views are filled; the click handlers below read
                // mData, not the friend argument.
                super.bind(position, friend);

                PicassoUtil.load(itemView.getContext(), mAvatar, friend.avatar, R.drawable.ic_launcher);
                mNickname.setText(friend.nickname);
            }

            @OnClick({R.id.access_friend, R.id.not_access_friend})
            public void onActionClick(View view) {
                // Both action buttons end here. The callback receives mData and the button id, so
                // it can tell access_friend from not_access_friend. Nothing happens when no
                // callback is set.
                if (mCallback != null) {
                    mCallback.onActionClick(mData, view.getId());
                }
            }

            @OnClick(R.id.avatar)
            public void onAvatarClick(View v) {
                // Opens ProfileInfoActivity with the friend's uid under the "frienduid" extra.
                getContext().startActivity(new Intent(getContext(), ProfileInfoActivity.class).
                        putExtra("frienduid", mData.uid));
            }
        }
    }


}
