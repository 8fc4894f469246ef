/*
 * Drives plain ListView and GridView rows for several unrelated model classes through one generic
 * BaseAdapter. getView hands each item to getConvertView, which picks the row layout and the
 * binding by the item's runtime class in a chain of instanceof checks. A row view is inflated only
 * when the list passes no recycled view, and child views are looked up through ViewHolderUtil. For
 * an item of any other class, the passed-in view is returned untouched. Two pieces of shared state
 * change how rows look: selectedId for Category rows and selectMode for MemberData rows.
 */
package com.dalvadex.babychat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatui.utils.SmileUtils;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.db.model.ConversationData;
import com.dalvadex.babychat.db.model.MemberData;
import com.dalvadex.babychat.model.BabyEntity;
import com.dalvadex.babychat.model.BabyInfo;
import com.dalvadex.babychat.model.Category;
import com.dalvadex.babychat.model.CityData;
import com.dalvadex.babychat.model.OrganizationInfo;
import com.dalvadex.babychat.model.Register;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.ViewHolderUtil;
import com.dalvadex.babychat.view.PopCallSelect;

import java.util.List;

public class ListAdapter<T> extends BaseAdapter {
	private Context mContext;
	private List<T> datas;

	public ListAdapter(Context context, List<T> datas) {
		this.mContext = context;
		this.datas = datas;
	}

	public void setDatas(List<T> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public List<T> getDatas() {
		return datas;
	}

	@Override
	public int getCount() {
		// Needs a non-null list, because the size is read directly.
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	
	/**
	 * Compared with Category.cgId, and a match draws that row's text and underline in the
	 * top_title colour instead of the normal colours.
	 */
	private int selectedId;

	/**
	 * Does not call notifyDataSetChanged, so the new highlight appears only when rows are next
	 * bound.
	 */
	public void setSelected(int cgId) {
		selectedId = cgId;
	}

	/**
	 * Switches MemberData rows between showing a selection check image and showing a call button.
	 */
	private boolean selectMode;
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		notifyDataSetChanged();
	}
	
	public boolean getSelectMode() {
		return selectMode;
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

	@SuppressLint({ "ResourceAsColor", "ViewHolder" })
	@SuppressWarnings("deprecation")
	private View getConvertView(int position, View convertView, T item) {
		if (item instanceof Category) {
			Category data = (Category)item;
			if(convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.bbc_pop_channel_select_item, null);
			}
			TextView txt = ViewHolderUtil.get(convertView, R.id.txt);
			TextView line = ViewHolderUtil.get(convertView, R.id.line);
			txt.setText(data.name);
			// The same selectedId test sets both the text colour and the underline colour, so a
			// selected category changes both together.
			txt.setTextColor(selectedId == data.cgId?mContext.getResources().getColor(R.color.top_title):mContext.getResources().getColor(R.color.login_text));
			line.setBackgroundColor(selectedId == data.cgId?mContext.getResources().getColor(R.color.top_title):mContext.getResources().getColor(R.color.grayd1));
		}else if (item instanceof BabyEntity) {
			BabyEntity baby = (BabyEntity)item;
			if(convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.bbc_item_check, null);
			}
			ImageView mImg = ViewHolderUtil.get(convertView, R.id.person_icon);
			TextView mName = ViewHolderUtil.get(convertView, R.id.name);
			ImageView mCheck = ViewHolderUtil.get(convertView, R.id.checked);

			PicassoUtil.load(mContext, mImg, baby.img);

			mName.setText(baby.name);
			mCheck.setVisibility(baby.checked?View.VISIBLE:View.GONE);
		}else if (item instanceof ConversationData) {
			ConversationData con = (ConversationData)item;
			if(convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.bbc_item_conversation, null);
			}
			ImageView mImg = ViewHolderUtil.get(convertView, R.id.img);
			TextView txtName = ViewHolderUtil.get(convertView, R.id.txtName);
			TextView txtMsg = ViewHolderUtil.get(convertView, R.id.txtLastMsg);
			TextView txtTime = ViewHolderUtil.get(convertView, R.id.txtTime);
			TextView txtUnreadCount = ViewHolderUtil.get(convertView, R.id.txtUnreadCount);
			View lay = ViewHolderUtil.get(convertView, R.id.lay);

			//是否置顶
			lay.setBackgroundResource(con.topSort==0?R.drawable.shape_white_sel:R.drawable.shape_green_sel);
			
			PicassoUtil.load(mContext, mImg, con.img,R.drawable.ic_launcher);
			
			// Visibility is decided before the clamp, so a count of 0 hides the badge. The clamp
			// then writes back into the item, so 150 is stored and shown as 99.
			txtUnreadCount.setVisibility(con.unreadCount == 0?View.GONE:View.VISIBLE);
			con.unreadCount = con.unreadCount>99?99:con.unreadCount;
			txtUnreadCount.setText(""+con.unreadCount);
			
			txtName.setText(con.name);
			// A non-empty draft takes priority over the last message and is shown after a red
			// draft label. Otherwise the last message is drawn with emoticon spans, or cleared
			// when it is empty.
			if (!TextUtils.isEmpty(con.draft)) {
				txtMsg.setText(Html.fromHtml("<font color='#FF6060'>&#91;草稿&#93;</font>"+ con.draft));
			} else {
				if (TextUtils.isEmpty(con.lastMsg)) {
					txtMsg.setText("");
				} else {
					Spannable span = SmileUtils.getSmiledText(mContext,con.lastMsg);
					txtMsg.setText(span, TextView.BufferType.SPANNABLE);
				}
			}
			txtTime.setText(con.lastTimeDes);
		}else if (item instanceof MemberData) {
			final MemberData m = (MemberData)item;
			if(convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.bbc_item_contact, null);
			}
			ImageView img = ViewHolderUtil.get(convertView, R.id.img);
			TextView txtGroup = ViewHolderUtil.get(convertView, R.id.txtGroup);
			TextView txtName = ViewHolderUtil.get(convertView, R.id.txtName);
			TextView txtRole = ViewHolderUtil.get(convertView, R.id.txtRole);
			ImageView imgCall = ViewHolderUtil.get(convertView, R.id.imgCall);
			
			txtGroup.setVisibility(m.showGroupName?View.VISIBLE:View.GONE);
			txtGroup.setText(m.groupName);
			PicassoUtil.load(mContext, img, m.img,R.drawable.ic_launcher);
			txtName.setText(m.name);
			// The role line is hidden when roleName is empty, but the text with parentheses is
			// still set. A role of "Teacher" shows as "(Teacher)".
			txtRole.setVisibility(TextUtils.isEmpty(m.roleName)?View.GONE:View.VISIBLE);
			txtRole.setText("("+m.roleName+")");
			// In select mode the icon always shows and mirrors m.select. Outside it, the icon
			// shows only for type 0 and opens the call picker for that member.
			if (selectMode) {
				imgCall.setVisibility(View.VISIBLE);
				imgCall.setImageResource(m.select?R.drawable.photo_checked:R.drawable.photo_uncheck);
			}else {
				imgCall.setVisibility(m.type == 0?View.VISIBLE:View.GONE);
				imgCall.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PopCallSelect.getIns(mContext).show(m);
					}
				});
			}
		}else if (item instanceof Register) {
			Register register = (Register)item;
			if(convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_class_three, null);
			}
			ImageView img = ViewHolderUtil.get(convertView, R.id.item_class_three_avatar);
			TextView txt = ViewHolderUtil.get(convertView, R.id.item_class_three_name);
			TextView bzr = ViewHolderUtil.get(convertView, R.id.item_class_three_bzr);
			PicassoUtil.load(mContext, img, register.avatar,R.drawable.ic_launcher);
			txt.setText(register.name);
			bzr.setText(register.manager);
		}else if (item instanceof OrganizationInfo) {
			OrganizationInfo school = (OrganizationInfo)item;
			if(convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.bbc_item_change_school, null);
			}
			TextView txt = ViewHolderUtil.get(convertView, R.id.name);
			ImageView img = ViewHolderUtil.get(convertView, R.id.checked);
			View layDisplay = ViewHolderUtil.get(convertView, R.id.layDisplay);
			View layAdd = ViewHolderUtil.get(convertView, R.id.layAdd);
			layDisplay.setVisibility(school.isAdd?View.GONE:View.VISIBLE);
			layAdd.setVisibility(school.isAdd?View.VISIBLE:View.GONE);
			
			// The check mark is shown only for the organization whose sid equals the logged-in
			// user's current organization. Other rows are set to INVISIBLE, so they keep their
			// space.
			img.setVisibility(LoginManager.getLoginInfo().curOrganization.sid.equals(school.sid)?View.VISIBLE:View.INVISIBLE);
			
			// A verify value of 0 adds the under-review suffix after the school name.
			txt.setText(school.schoolName+(school.verify==0?"(审核中)":""));
		}else if (item instanceof BabyInfo) {
			BabyInfo babyInfo = (BabyInfo)item;

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_babyinfo, null);
			}
			ImageView item_babyinfo_avatar = ViewHolderUtil.get(convertView,R.id.item_babyinfo_avatar);
			TextView item_babyinfo_name = ViewHolderUtil.get(convertView,R.id.item_babyinfo_name);
			PicassoUtil.load(mContext, item_babyinfo_avatar, babyInfo.avatar,R.drawable.ic_launcher);
			item_babyinfo_name.setText(babyInfo.name);
		}else if (item instanceof CityData) {
			CityData city = (CityData)item;

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.city_item_list, null);
			}
			TextView txtname = ViewHolderUtil.get(convertView,R.id.unread_msg_number);
			TextView txtHeader = ViewHolderUtil.get(convertView,
					R.id.header);
			// A letter header is shown for the first row and for every row whose alpha differs
			// from the previous row's. For alphas A, A, B the headers appear at positions 0 and 2.
			txtHeader
					.setVisibility(position != 0
								&& city.alpha.equals(((CityData) getItem(position - 1)).alpha) ? View.GONE
								: View.VISIBLE);
			txtHeader.setText(city.alpha);
			txtname.setText(city.cityName);
		}
		return convertView;
	}
}
