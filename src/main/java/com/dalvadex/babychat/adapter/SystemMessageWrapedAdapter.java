/*
 * Lists friend-verification rows by reusing FriendListWrappedAdapter in its SEARCH_FRIEND mode
 * with a different holder. Each row shows an avatar and a nickname line whose wording depends on
 * usergroup, and its two buttons report back through the callback.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.model.Friend;
import com.dalvadex.babychat.util.PicassoUtil;

import java.util.List;

public class SystemMessageWrapedAdapter extends FriendListWrappedAdapter{
    public SystemMessageWrapedAdapter(Context context, List<Friend> initItems, OnActionClickCallback callback) {
        super(context, initItems, SEARCH_FRIEND, callback);
    }

    @Override
    protected ViewHolder<Friend> createViewHolder() {
        // Overriding this hook is what replaces the parent's row with the verification row layout.
        return new FriendRequestViewHolder();
    }

    public class FriendRequestViewHolder extends FriendListWrappedAdapter.ViewHolder<Friend> {

        @InjectView(R.id.avatar)
        ImageView mAvatar;
        @InjectView(R.id.nickname)
        TextView mNickname;

        @Override
        public void init(Context context, ViewGroup parent) {
            itemView = LayoutInflater.from(context).inflate(R.layout.bbc_item_friend_verify, parent,false);
            ButterKnife.inject(this, itemView);
            itemView.setTag(this);
        }

        @Override
        public void bind(int position, Friend mData) {
            super.bind(position, mData);
            PicassoUtil.load(itemView.getContext(), mAvatar, mData.avatar);
            // Usergroup "2" appends a request to join the kindergarten and "3" a request to join
            // the class; any other value leaves the nickname text as it already was.
            if("2".equals(mData.usergroup)){
                mNickname.setText(mData.nickname + " 请求加入幼儿园");
            }else if("3".equals(mData.usergroup)){
                mNickname.setText(mData.nickname + " 请求加入班级");
            }
        }

        @OnClick({R.id.access_friend, R.id.not_access_friend})
        public void onActionClick(View view){
            if(mCallback != null){
                mCallback.onActionClick(mData, view.getId());
            }
        }
    }

}
