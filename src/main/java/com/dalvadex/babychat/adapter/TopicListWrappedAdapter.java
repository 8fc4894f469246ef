/*
 * Renders topics through TopicViewHolder, which gets the action-click callback when its row is
 * created. Rows are reused whenever the recycled view's tag is a TopicViewHolder, and deleteItem
 * removes from the adapter's own item list and then refreshes.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenlenix.app.adapter.PagedEndlessAdapter;
import com.dalvadex.babychat.model.Topic;
import com.dalvadex.babychat.view.TopicViewHolder;

import java.util.List;

public class TopicListWrappedAdapter extends PagedEndlessAdapter.WrappedAdapter<Topic> {
	
    private TopicViewHolder.TopicActionClickCallback mTopicActionClickCallback;
	
	public TopicListWrappedAdapter(Context context, List<Topic> initItems, TopicViewHolder.TopicActionClickCallback mTopicActionClickCallback) {
        super(context, initItems);
        this.mTopicActionClickCallback = mTopicActionClickCallback;
    }
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder holder;
        if (convertView == null || !(convertView.getTag() != null && convertView.getTag() instanceof TopicViewHolder)) {
        	holder = new TopicViewHolder();
            // A new holder builds its row inside parent and takes the callback once; reused
            // holders keep the callback they were created with.
            holder.init(parent, mTopicActionClickCallback);
        } else {
        	 holder = (TopicViewHolder) convertView.getTag();
        }
        holder.bind(position, getItem(position));
        return holder.itemView;
    }

	/**
	 * The list from getItems must be mutable and the position in range.
	 */
	public void deleteItem(int postion) {
		this.getItems().remove(postion);
		this.notifyDataSetChanged();
	}
}
