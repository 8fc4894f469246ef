/*
 * Plain list adapter for system messages, where each row shows an avatar, name, date and text from
 * a SysmsgInfo. The list is held by reference: setDatas swaps it and deleteItem removes from it in
 * place, and both refresh the view afterwards.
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
import com.dalvadex.babychat.model.SysmsgInfo;
import com.dalvadex.babychat.util.PicassoUtil;

import java.util.List;

public class SysMsgListAdapter extends BaseAdapter {
	private final Context mContext;
    private final LayoutInflater mInflater;
	/**
	 * Must not be null, since getCount calls size on it directly.
	 */
	private List<SysmsgInfo> mMsgList;

	public SysMsgListAdapter(Context context, List<SysmsgInfo> msgList) {
		mMsgList = msgList;
		mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setDatas(List<SysmsgInfo> msgList) {
		mMsgList = msgList;
		SysMsgListAdapter.this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mMsgList.size();
	}

	@Override
	public SysmsgInfo getItem(int pos) {
		return mMsgList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Ids are positions, so they shift when an item is deleted.
		return pos;
	}
	/**
	 * One holder field shared by all getView calls; it only points at the row handled in the
	 * current call.
	 */
	private ViewHolder holder;
	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {

        if (view != null) {
            holder = (ViewHolder) view.getTag();

        } else {
            // Inflated without a parent, so the layout params on the item layout's root are not
            // applied.
            view = mInflater.inflate(R.layout.bbc_item_sysmsg, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) view.findViewById(R.id.sysmsg_avatar);
            holder.name = (TextView) view.findViewById(R.id.sysmsg_name);
            holder.time = (TextView) view.findViewById(R.id.sysmsg_time);
            holder.text = (TextView) view.findViewById(R.id.sysmsg_text);
            view.setTag(holder);
        }

        SysmsgInfo item = this.getItem(pos);

        PicassoUtil.load(mContext, holder.avatar, item.avatar, R.drawable.ic_launcher);
        holder.name.setText(item.name);
        holder.time.setText(item.date);
        holder.text.setText(item.text);

		return view;
	}
	
	/**
	 * The list must be mutable; a position out of range throws from remove.
	 */
	public void deleteItem(int postion) {
		mMsgList.remove(postion);
		this.notifyDataSetChanged();
	}

	private class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView time;
		TextView text;
	}
}
