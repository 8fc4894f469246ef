/*
 * Renders school search results as name and address rows for a PagedEndlessAdapter. getView either
 * reuses the holder found in a recycled view's tag or asks createViewHolder for a new one, then
 * calls bind with the position and item. A subclass can supply a different holder by overriding
 * createViewHolder.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.model.Friend;
import com.dalvadex.babychat.model.SchoolInfo;

import java.util.List;

public class SearchSchoolWrappedAdapter extends PagedEndlessAdapter.WrappedAdapter<SchoolInfo> {

    protected SearchSchoolWrappedAdapter.OnActionClickCallback mCallback;

    public SearchSchoolWrappedAdapter(Context context, List<SchoolInfo> initItems, OnActionClickCallback callback) {
        super(context, initItems);
        mCallback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only when its tag is one of these ViewHolders; any other view,
        // such as one with no tag, is discarded and a fresh row is inflated.
        if (convertView == null || !(convertView.getTag() != null && convertView.getTag() instanceof ViewHolder)) {
            holder = createViewHolder();
            holder.init(parent.getContext(), parent);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(position, getItem(position));

        return holder.itemView;
    }

    protected ViewHolder createViewHolder() {
        return new SchoolViewHolder();
    }

    /**
     * Base holder that only records position and item; init does nothing here, so a subclass must
     * create itemView in init or getView returns null.
     */
    public static class ViewHolder<M> {
        public View itemView;
        public M mData;
        public int position;

        public void init(Context context, ViewGroup parent) {
        }

        public void bind(int position, M mData) {
            this.position = position;
            this.mData = mData;
        }

    }

    /**
     * Its init stores the holder as the row's tag, which is what the reuse check in getView relies
     * on.
     */
    public class SchoolViewHolder extends SearchSchoolWrappedAdapter.ViewHolder<SchoolInfo> {
        @InjectView(R.id.school_name)
        TextView name;
        @InjectView(R.id.school_address)
        TextView address;

        @Override
        public void init(Context context, ViewGroup parent) {
            itemView = LayoutInflater.from(context).inflate(R.layout.bbc_item_list_school, parent, false);
            itemView.setTag(this);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void bind(int position, SchoolInfo schoolInfo) {
            super.bind(position, schoolInfo);
            name.setText(schoolInfo.schoolname);
            address.setText(schoolInfo.address);
        }
    }

    public interface OnActionClickCallback {

        void onActionClick(Friend friend, int action);
    }

}
