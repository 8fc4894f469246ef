/*
 * Turns a list of string maps, one per baby tip, into rows that show a date, text and an optional
 * image loaded from a URL. A row is inflated only when the list passes in no view to reuse, and
 * its child views are cached in a holder stored as the view's tag.
 */
package com.dalvadex.babychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlenix.app.view.RoundAngleImageView;
import com.dalvadex.babychat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BabyTipsAdapter extends BaseAdapter{
	private List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	private ViewHolder holder;
	private Context mcontext;
	private LayoutInflater mInflater;

	public BabyTipsAdapter(Context context,List<HashMap<String, String>> Tipslist) {
		this.mcontext = context;
		// The caller's list is kept by reference, so later changes to it show here after the
		// adapter is told to refresh.
		this.data = Tipslist;
		mInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			// A reused row already carries its holder, so no findViewById lookups are repeated.
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.activity_babytips_item, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.listtips_date);
			holder.tipstext = (TextView) convertView.findViewById(R.id.listtips_text);
			holder.tipsimg = (RoundAngleImageView) convertView.findViewById(R.id.babytips_list_img);
			convertView.setTag(holder);
		}
		
		HashMap<String, String> map = data.get(position);
		if (map != null) {
			// Each map needs all three keys, because toString is called on every value.
			String date = map.get("Stringdate").toString();
			String tipstext = map.get("Tipstext").toString();
			String imgUrl = map.get("tipsimgUrl").toString();

			holder.date.setText(date);
			holder.tipstext.setText(tipstext);
			// An empty URL clears the picture so that a reused row does not keep the previous
			// tip's image.
			if (imgUrl.equals("")) {
				holder.tipsimg.setImageDrawable(null);
			} else {
				holder.tipsimg.setImageUrl(imgUrl);
			}
		}
		return convertView;
	}
	
	private class ViewHolder {
		TextView date;
		TextView tipstext;
		RoundAngleImageView tipsimg;
	}
}
