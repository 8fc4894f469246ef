/*
 * Builds a two-style list in which the first row uses one layout and every other row uses a second
 * layout. getItemViewType and getViewTypeCount tell the ListView to keep a separate recycling pool
 * for each style. Because of this, a recycled view always carries the HolderView tag of its own
 * style. Each row only gets its guludou image background set, so the row content does not depend
 * on the list items.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvadex.babychat.R;

import java.util.List;

public class NewProfileAdapter<T> extends BaseAdapter {
	/**
	 * Holds the holder of the view bound most recently for type 1, while holder2 does the same for
	 * type 0.
	 */
	private HolderView holder1;
	private HolderView holder2;
	private LayoutInflater inflater = null;
	private List<T> list = null;

	public NewProfileAdapter(Context mContext, List<T> mlist) {
		inflater = LayoutInflater.from(mContext);
		list = mlist;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position 0 is type 0 and every later position is type 1. With three items, the types are 0,
	 * 1, 1.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position==0) {
			return 0;
		}else
			return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		// A new view is inflated and tagged only when nothing is recycled. Otherwise the tag
		// stored at creation is read back, which works because the type pools never mix layouts.
		if (convertView == null) {
			switch (type) {
			case 0:
				holder2 = new HolderView();
				convertView = inflater.inflate(R.layout.drawerlayout_list_item,
						null);
				holder2.guludou = (ImageView) convertView.findViewById(R.id.guludou);
				convertView.setTag(holder2);
				break;
			case 1:
				holder1 = new HolderView();
				convertView = inflater.inflate(
						R.layout.drawerlayou_list_profile_item, null);
				holder1.guludou = (ImageView) convertView.findViewById(R.id.guludou);
				convertView.setTag(holder1);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case 0:
				holder2 = (HolderView) convertView.getTag();
				break;
			case 1:
				holder1 = (HolderView) convertView.getTag();
				break;
			default:
				break;
			}
		}

		switch (type) {
		case 0:
			holder2.guludou.setBackgroundResource(R.drawable.bbc_homepage_title_color);
			break;
		case 1:
			holder1.guludou.setBackgroundResource(R.drawable.bbc_homepage_title_color);
			break;
		default:
			break;
		}
		
		return convertView;
	}

	static class HolderView {
		TextView mTextView;
		TextView name;
		ImageView guludou, icon;
	}

}
