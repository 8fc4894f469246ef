/*
 * Renders Friend rows in one of two styles chosen at construction: search rows with an add-friend
 * button, or contact rows with a call button and an unread marker. getView reuses the ViewHolder
 * found in a recycled view's tag, or builds one through createViewHolder, whose init inflates the
 * row and sets the holder as its tag; bind then fills it with the item. Button taps go back to the
 * caller through OnActionClickCallback with the tapped view's id, and avatar taps open
 * ProfileInfoActivity for that friend.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.ProfileInfoActivity;
import com.dalvadex.babychat.model.Friend;
import com.dalvadex.babychat.util.PicassoUtil;

import java.util.List;

/**
 * 通讯录/查找上门/查找本地好友列表适配器
 */
public class FriendListWrappedAdapter extends PagedEndlessAdapter.WrappedAdapter<Friend> {
    /**
     * SEARCH_FRIEND is 256 and LIST_FRIEND is 256 + 16 = 272. Only equality with SEARCH_FRIEND is
     * ever tested, so any other type value gives contact rows.
     */
    public static int SEARCH_FRIEND = 1 << 8;
    public static int LIST_FRIEND = (1 << 8) + (1 << 4);

    private int type = SEARCH_FRIEND;

    /**
     * Receives the bound friend and the id of the tapped view, so one callback can serve both row
     * styles.
     */
    public interface OnActionClickCallback {
        public void onActionClick(Friend friend, int id);
    }

    protected OnActionClickCallback mCallback;

    public FriendListWrappedAdapter(Context context, List<Friend> initItems, int type, OnActionClickCallback callback) {
        super(context, initItems);
        this.mCallback = callback;
        this.type = type;
    }

    public FriendListWrappedAdapter(Context context, List<Friend> initItems, OnActionClickCallback callback) {
        this(context, initItems, SEARCH_FRIEND, callback);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<Friend> holder;
        // A view whose tag is not a ViewHolder is not reused: a new holder inflates its own row
        // and the incoming view is dropped.
        if (convertView != null && convertView.getTag() != null && (convertView.getTag() instanceof ViewHolder)) {
            holder = (ViewHolder<Friend>) convertView.getTag();
        } else {
            holder = createViewHolder();
            holder.init(parent.getContext(), parent);
        }
        holder.bind(position, getItem(position));
        return holder.itemView;
    }

    protected ViewHolder<Friend> createViewHolder() {
        return this.type == SEARCH_FRIEND ? new SearchViewHolder() : new ContactViewHolder();
    }

    /**
     * Base holder. init must create itemView and tag it with the holder, and bind records the
     * position and item that the click handlers read later.
     */
    public static class ViewHolder<M> {
        public View itemView;
        public int position;
        public M mData;

        public void init(Context context, ViewGroup parent) {

        }

        public void bind(int position, M data) {
            this.position = position;
            this.mData = data;
        }
    }

    public class SearchViewHolder extends ViewHolder<Friend> {
        @InjectView(R.id.avatar)
        ImageView mAvatar;
        @InjectView(R.id.nickname)
        TextView mNickname;

        @Override
        public void init(Context context, ViewGroup parent) {
            itemView = LayoutInflater.from(context).inflate(R.layout.bbc_item_friend_add, parent, false);
            ButterKnife.inject(this, itemView);
            itemView.setTag(this);
        }

        @Override
        public void bind(int position, Friend data) {
            super.bind(position, data);
            PicassoUtil.load(itemView.getContext(), mAvatar, data.avatar, R.drawable.ic_launcher);
            // Example: nickname "Lily" with usergroup "2" shows Lily（老师）, and with "3" Lily（园长）;
            // other groups show the bare name. A null nickname makes the StringBuilder constructor
            // throw.
            StringBuilder nick = new StringBuilder(data.nickname);
            if("2".equals(data.usergroup)){
                nick.append("（").append("老师").append("）");
            }else if("3".equals(data.usergroup)){
                nick.append("（").append("园长").append("）");
            }
            mNickname.setText(nick.toString());
        }

        /**
         * Passes the friend recorded by the last bind rather than a position, so the callback gets
         * the item the row currently shows; without a callback the tap does nothing.
         */
        @OnClick(R.id.add_friend)
        public void onActionClick(View view) {
            if (mCallback != null) {
                // 点击添加好友的按钮回调
                mCallback.onActionClick(mData, view.getId());
            }
        }

        @OnClick(R.id.avatar)
        public void onAvatarClick(View view){
            // 进入个人详情信息
            getContext().startActivity(new Intent(getContext(), ProfileInfoActivity.class).putExtra("frienduid",mData.uid));
        }
    }

    public class ContactViewHolder extends ViewHolder<Friend> {
        @InjectView(R.id.avatar)
        public ImageView mAvatar;
        @InjectView(R.id.nickname)
        public TextView mNickname;
        @InjectView(R.id.phone_call)
        public ImageView mAction;
        @InjectView(R.id.notification)
        public View mNotification;

        @Override
        public void init(Context context, ViewGroup parent) {
            itemView = LayoutInflater.from(context).inflate(R.layout.bbc_item_friend_contact, parent, false);
            ButterKnife.inject(this, itemView);
            itemView.setTag(this);
        }

        @Override
        public void bind(int position, Friend data) {
            super.bind(position, data);
            PicassoUtil.load(itemView.getContext(), mAvatar, data.avatar, R.drawable.ic_launcher);
            StringBuilder nick = new StringBuilder(data.nickname);
            if("2".equals(data.usergroup)){
                nick.append("（").append("老师").append("）");
            }else if("3".equals(data.usergroup)){
                nick.append("（").append("园长").append("）");
            }
            mNickname.setText(nick.toString());
            // INVISIBLE rather than GONE keeps the marker's space in the row when nothing is
            // unread.
            mNotification.setVisibility(data.unread > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Here the whole avatar wrapper is the tap target, while search rows react to the avatar
         * image itself.
         */
        @OnClick(R.id.avatar_wrapper)
        public void onAvatarClick(View view){
            // 进入个人详情信息
            getContext().startActivity(new Intent(getContext(), ProfileInfoActivity.class).putExtra("frienduid",mData.uid));
        }

        /**
         * A tap on the call button does nothing when no callback was given.
         */
        @OnClick(R.id.phone_call)
        public void onPhoneCallClick(View view) {
            if (mCallback != null) {
                // 联系人的可以打电话
                mCallback.onActionClick(mData, view.getId());
            }
        }
    }

}
