/*
 * Lets the user look up other users by keyword and send a friend request from the results. A
 * search click sends the keyword through FriendsApi. The shared mSearchInitHandler turns a
 * SEARCH_FRIEND reply into a list adapter whose row buttons call mOnFriendActionClickCallback.
 * That callback sends ADD_FRIEND through the same client and handler, and its reply message is
 * shown as a toast.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.activity.BaseActivity;
import com.zenlenix.app.util.MessageUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.FriendListWrappedAdapter;
import com.dalvadex.babychat.adapter.SearchFriendAdapter;
import com.dalvadex.babychat.business.FriendsApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Friend;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class SearchFriendActivity extends BaseActivity {
    private AsyncHttpClient mClient;
    @InjectView(R.id.search_keyword_input)
    EditText mKeywordInput;
    @InjectView(R.id.search_result_list)
    ListView mFriendListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_search_friend);
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.setTitleText(this, "添加朋友");

        // inject must follow setContentView, because it looks the views up in the layout just set.
        ButterKnife.inject(this);

        mClient = new AsyncHttpClient();
    }

    @OnClick(R.id.search_button)
    public void onSearchClick(View view) {
        // An empty field shows a hint and returns before any dialog opens or request is sent.
        if (TextUtils.isEmpty(mKeywordInput.getText())) {
            MessageUtils.showToast(this, getString(R.string.search_friend_hint));
            return;
        }

        showProgressDialog("请稍候……");
        // The reply reaches mSearchInitHandler as SEARCH_FRIEND, which closes the dialog opened
        // just above.
        FriendsApi.searchFriend(mClient, mSearchInitHandler, mKeywordInput.getText().toString(), String.valueOf("0"), "all");
    }

    /**
     * Dispatches on requestAction because both search and add-friend replies arrive here; each
     * known case hides the dialog its request opened, and other actions are ignored.
     */
    private BabyAsyncHttpResponseHandler mSearchInitHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            switch (requestAction) {
                case Coder.SEARCH_FRIEND:
                    hideProgressDialog();
                    // Unchecked cast: a SEARCH_FRIEND reply must carry a List<Friend>.
                    SearchFriendAdapter searchAdapter = new SearchFriendAdapter(getContext(), new FriendListWrappedAdapter(getContext(), (List<Friend>) data, mOnFriendActionClickCallback), mKeywordInput.getText().toString(), true);
                    // The keyword is read again at reply time, so text edited between the click
                    // and the reply is what the outer adapter receives.
                    searchAdapter.initStartPage(1);
                    mFriendListView.setAdapter(searchAdapter);
                    break;
                case Coder.ADD_FRIEND:
                    hideProgressDialog();
                    T.show(getContext(), msg);
                    break;
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            switch (requestAction) {
                case Coder.SEARCH_FRIEND:
                case Coder.ADD_FRIEND:
                    hideProgressDialog();
                    T.show(getContext(), msg);
                    break;
            }
        }
    };

    /**
     * Only the add_friend button id is handled: it sends a request from the logged-in user's uid
     * to the tapped friend's uid, answered in the ADD_FRIEND case of mSearchInitHandler.
     */
    private FriendListWrappedAdapter.OnActionClickCallback mOnFriendActionClickCallback = new FriendListWrappedAdapter.OnActionClickCallback() {
        @Override
        public void onActionClick(Friend item, int resId) {
            switch (resId) {
                case R.id.add_friend:
                    showProgressDialog("正在发送好友请求……");
                    FriendsApi.addFriend(mClient, mSearchInitHandler, LoginManager.getLoginInfo().uid, item.uid);
                    break;
            }
        }
    };
}
