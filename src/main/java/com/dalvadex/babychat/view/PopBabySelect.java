/*
 * Shows a drop-down list of BabyInfo or OrganizationInfo items under an anchor view, highlights
 * the item whose id equals the selected id, and reports the chosen position through
 * OnChangeListener. getIns reuses the instance while the context stays the same, and each show
 * call installs a new adapter and listener. Every dismissal, including one caused by picking an
 * item, reports -1. A pick therefore reaches the listener as its position followed by -1.
 */
package com.dalvadex.babychat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.model.BabyInfo;
import com.dalvadex.babychat.model.OrganizationInfo;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.ViewHolderUtil;

import java.util.List;

/**
 * One shared popup for the whole process. A call to getIns with a different context builds a new
 * popup for that context.
 */
public class PopBabySelect<T> {
	private static PopBabySelect mIns;
	private PopupWindow pop;
	private ListView listView;
	private Context mContext;
	private View mainView;
	private OnChangeListener listener;
	private ImageView imgArrow;

	public static PopBabySelect getIns(Context context) {
		// Contexts are compared by identity, so any other context object gets a new popup with
		// freshly inflated views.
		if (mIns == null || mIns.mContext != context) {
			mIns = new PopBabySelect(context);
		}
		return mIns;
	}

	@SuppressLint("InflateParams")
	private PopBabySelect(Context context) {
		mContext = context;
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		if (pop == null) {
			mainView = LayoutInflater.from(context).inflate(
					R.layout.bbc_pop_change, null);
			pop = new PopupWindow(mainView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setAnimationStyle(R.style.AnimFade);
			// A transparent ColorDrawable is set as the window background, and the popup takes
			// focus.
			pop.setBackgroundDrawable(new ColorDrawable(0));
			pop.setFocusable(true);
		}
		listView = (ListView) mainView.findViewById(R.id.listView);
		imgArrow = (ImageView) mainView.findViewById(R.id.imgArrow);
		// Taps on the root layout close the popup, which leads to the -1 callback.
		mainView.findViewById(R.id.layAll).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pop.dismiss();
					}
				});

		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (listener != null) {
					listener.onChangeBack(-1);
				}
			}
		});
	}

	@SuppressLint("NewApi")
	public void show(View view, String selectedId, List<T> datas,
			OnChangeListener mListener) {
		// A call made while the popup is already showing, or with null data, is ignored and keeps
		// the old listener.
		if (pop.isShowing() || datas == null) {
			return;
		}
		pop.showAsDropDown(view);
		this.listener = mListener;
		ListAdapter adapter = new ListAdapter<T>(mContext, datas);
		listView.setAdapter(adapter);
		// The selected id is stored right after setAdapter. Rows are bound on the next layout
		// pass, so they see it.
		adapter.setSelected(selectedId);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listener != null) {
					listener.onChangeBack(position);
				}
				// Dismissing here triggers onDismiss, so the listener gets -1 right after the
				// position.
				pop.dismiss();
			}
		});
	}

	public interface OnChangeListener {
		void onChangeBack(int position);
	}

	/**
	 * Inner non-static adapter, because its rows also update the outer popup's arrow image.
	 */
	class ListAdapter<T> extends BaseAdapter {
		private Context mContext;
		private List<T> datas;
		private String selectedId;

		public ListAdapter(Context context, List<T> datas) {
			this.mContext = context;
			this.datas = datas;
		}

		public void setDatas(List<T> datas) {
			this.datas = datas;
			notifyDataSetChanged();
		}

		public void setSelected(String selectedId) {
			this.selectedId = selectedId;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public T getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			T item = getItem(position);
			return getConvertView(position, convertView, item);
		}

		private View getConvertView(int position, View convertView, T item) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.bbc_pop_item_change, null);
			}
			TextView txtName = ViewHolderUtil.get(convertView, R.id.txtName);
			ImageView img = ViewHolderUtil.get(convertView, R.id.img);
			RelativeLayout layBg = ViewHolderUtil
					.get(convertView, R.id.layAll);

			// Items of any other type keep empty strings, so they show the placeholder name and
			// never match the selected id.
			String id = "", name = "", imgUrl = "";
			if (item instanceof BabyInfo) {
				BabyInfo baby = (BabyInfo) item;
				id = baby.bid;
				name = baby.name;
				imgUrl = baby.avatar;
			} else if (item instanceof OrganizationInfo) {
				OrganizationInfo clazz = (OrganizationInfo) item;
				id = clazz.cid;
				name = clazz.className;
				imgUrl = clazz.classAvatar;
			}
			if (TextUtils.isEmpty(name)) {
				name = "未创建";
			}
			txtName.setText(name);

			PicassoUtil.load(mContext, img, imgUrl);

			// A null selected id leaves every row unselected.
			boolean isSelect = selectedId != null && selectedId.equals(id);

			layBg.setBackgroundResource(isSelect ? R.drawable.shape_change_select_sel
					: R.drawable.shape_change_normal_sel);
			// The arrow takes the style of the first row, so it matches the row directly beneath
			// it.
			if (position == 0) {
				imgArrow.setImageResource(isSelect ? R.drawable.change_arrow_select
						: R.drawable.change_arrow_normal);
			}
			return convertView;
		}
	}
}
