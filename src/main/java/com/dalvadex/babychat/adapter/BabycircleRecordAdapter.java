/*
 * Feeds a list with BabyCircleinformationInfo rows, each showing a class name, a nickname, a count
 * and an avatar. The list is held by reference and swapped through setDatas, which redraws the
 * list. getView inflates the row layout only for views that are not recycled, and keeps the four
 * child views in a ViewHolder stored as the view's tag so later binds skip the lookups.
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
import com.dalvadex.babychat.model.BabyCircleinformationInfo;
import com.dalvadex.babychat.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级详情亲友中榜Adapter
 * 
 */
public class BabycircleRecordAdapter extends BaseAdapter {

	/**
	 * Holds the row being bound at the moment; every getView call overwrites it, so it only means
	 * something inside that call.
	 */
	private ViewHolder holder;
	private LayoutInflater mInflater;
	private List<BabyCircleinformationInfo> data = new ArrayList<BabyCircleinformationInfo>();
	private Context mcontext;

	/** 类的构造函数 **/
	public BabycircleRecordAdapter(Context context,
			List<BabyCircleinformationInfo> Tipslist) {
		super();
		this.mcontext = context;
		this.data = Tipslist;
		this.mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the list by reference and notifies the list view; a null list would make getCount
	 * throw on the next redraw.
	 */
	public void setDatas(List<BabyCircleinformationInfo> Tipslis) {
		this.data = Tipslis;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.data.size();

	}

	@Override
	public BabyCircleinformationInfo getItem(int position) {
		return this.data.get(position);
	}

	/**
	 * Ids are just positions, so an id does not stay tied to an item once the list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// A recycled view already carries its holder in the tag; a fresh view is inflated, its
		// children are looked up once, and the holder is attached for later reuse.
		if (convertView != null) {
			this.holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = this.mInflater.inflate(
					R.layout.activity_babycirclerecord_item, null);
			this.holder = new ViewHolder();
			this.holder.classtext = (TextView) convertView
					.findViewById(R.id.record_classtext);
			this.holder.nametext = (TextView) convertView
					.findViewById(R.id.record_nametext);
			this.holder.numbertext = (TextView) convertView
					.findViewById(R.id.record_numbertext);
			this.holder.photoimg = (ImageView) convertView
					.findViewById(R.id.record_photo);
			convertView.setTag(this.holder);
		}
		BabyCircleinformationInfo item = getItem(position);
		this.holder.classtext.setText(item.classname);
		this.holder.nametext.setText(item.nickname);
		this.holder.numbertext.setText(item.count);
		PicassoUtil.load(convertView.getContext(), this.holder.photoimg,
				item.uavatar, R.drawable.default_avatar);
		return convertView;

	}

	private class ViewHolder {
		private TextView classtext;
		private TextView nametext;
		private TextView numbertext;
		private ImageView photoimg;
	}
}
