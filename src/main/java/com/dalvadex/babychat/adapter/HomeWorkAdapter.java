/*
 * Binds a list of homework maps to rows that show an image, the homework text, a date, the work id
 * and the uid. Rows are reused through a ViewHolder kept in the view's tag. The date is
 * reformatted by CalendarUtil.isYeaterday, and the raw string is used when that call throws.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenix.app.util.CalendarUtil;
import com.zenlenix.app.view.RoundAngleImageView;
import com.dalvadex.babychat.R;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

public class HomeWorkAdapter  extends BaseAdapter{
	
	private Context cxt=null;
	private ViewHolder holder;
	private List<HashMap<String, String>> data;
	private LayoutInflater mInflater;
	/**
	 * Scratch value for the formatted date. It is overwritten for each row before it is used.
	 */
	private String data_text;

	public HomeWorkAdapter(Context context,
			List<HashMap<String, String>> data) {
		cxt=context;
		this.data=data;
		mInflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.activity_homework_item,null);
			holder = new ViewHolder();
			holder.homework_img = (RoundAngleImageView) convertView.findViewById(R.id.homework_item_Img);
			holder.homework_text = (TextView) convertView.findViewById(R.id.homework_item_worktext);
			holder.homework_itme_bg = (RelativeLayout) convertView.findViewById(R.id.homework_bg);
			holder.homework_date=(TextView) convertView.findViewById(R.id.date);
			holder.homework_id=(TextView) convertView.findViewById(R.id.workid);
			holder.homework_uid=(TextView) convertView.findViewById(R.id.uid);
			convertView.setTag(holder);
		}
		
		HashMap<String, String> map = data.get(position);
		if (map != null) {
			// All five keys must be present, because toString is called on each value.
			String imgUrl = map.get("work_img").toString();
			String courseName = map.get("worktext").toString();
			String date = map.get("work_date").toString();
			String workid = map.get("workid").toString();
			String uid = map.get("uid").toString();
			// Any exception, ParseException included, leaves the date as received instead of
			// breaking the row.
			try {
				data_text=CalendarUtil.isYeaterday(date);
			} catch (Exception e) {
				e.printStackTrace();
				data_text=date;
			}
			// When there is no image URL, the row shows the default homework drawable, which also
			// replaces a reused row's old image.
			if (imgUrl.equals("")) {
				holder.homework_img.setImageResource(R.drawable.homework_bg);
			} else {
				holder.homework_img.setImageUrl(imgUrl);
			}
			// Every shown field is set on each bind, so no text from a reused row's previous item
			// stays on screen.
			holder.homework_id.setText(workid);
			holder.homework_text.setText(courseName);
			holder.homework_date.setText(data_text);
			holder.homework_uid.setText(uid);
		}
		return convertView;
	}
	private class ViewHolder {
		RoundAngleImageView homework_img;
		TextView homework_text;
		RelativeLayout homework_itme_bg;
		TextView homework_date;
		TextView homework_id;
		TextView homework_uid;
	}
}
