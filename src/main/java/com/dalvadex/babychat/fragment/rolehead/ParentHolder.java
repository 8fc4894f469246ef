/*
 * Builds and drives the home-list header for the parent role, based on the current baby in
 * LoginManager's login info. The constructor inflates the parent layout and injects the avatar,
 * name and switch views. updateHeader fills them and the MainActivity title from curBaby and its
 * organization. onClick opens the baby profile, gates the feature tiles behind a baby, a joined
 * kindergarten and an approved join, and switches babies through a popup. Switching writes back
 * and saves the new curBaby, redraws this header and asks the owning fragment to refresh its
 * banner.
 */
package com.dalvadex.babychat.fragment.rolehead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AboutAnnouncementActivity;
import com.dalvadex.babychat.activity.CheckBabyHistoryActivity;
import com.dalvadex.babychat.activity.CourseListActivity;
import com.dalvadex.babychat.activity.HomeWorkActivity;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.activity.RecipeActivity;
import com.dalvadex.babychat.activity.SearchSchoolActivity;
import com.dalvadex.babychat.activity.UpdateBabyProfileActivity;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.BabyInfo;
import com.dalvadex.babychat.model.OrganizationInfo;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.view.PopBabySelect;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

public class ParentHolder extends HeadHolder {
	@InjectView(R.id.home_avatar_baby_record)
	ImageView mBabyAvatar;
	@InjectView(R.id.txtBabyName)
	TextView txtBabyName;
	@InjectView(R.id.imgChange)
	ImageView imgChange;
	/**
	 * Needed for inflation, activities, dialogs and the popup; updateHeader casts it to
	 * MainActivity.
	 */
	private Context mContext;

	@SuppressLint("InflateParams")
	public ParentHolder(Context mContext) {
		this.mContext = mContext;
		headerView = LayoutInflater.from(mContext).inflate(R.layout.bbc_home_list_header_parent, null);
		// Must run after inflation so the injected fields point into headerView.
		ButterKnife.inject(this, headerView);
	}

	@Override
	public void updateHeader() {

		// Without login info, nothing on the header or title changes.
		if (LoginManager.getLoginInfo() != null) {
			BabyInfo baby = LoginManager.getLoginInfo().curBaby;
			OrganizationInfo org = null;
			String name = null;
			String title = "首页";

			// With no baby, the avatar shows the placeholder, the name shows an add-baby prompt,
			// and the title stays the default.
			if (baby == null) {
				name = "您还未添加宝贝";
				mBabyAvatar.setImageResource(R.drawable.main_baby_record);
			} else {
				// Passes the same drawable that the no-baby branch sets, as the fallback image.
				PicassoUtil.load(mContext, mBabyAvatar, baby.avatar, R.drawable.main_baby_record);

				String orgTag = "";
				org = baby.organizationInfo;

				// An organization with sid "0" counts as not joined, the same as none: the name
				// gets a not-joined suffix and the title stays the default.
				if (org == null || org.sid.equals("0")) {
					name = baby.name + "(未加入幼儿园)";
				} else {
					// verify 0 appends a pending-join suffix to the name, while the title bar
					// already shows the school name.
					if (org.verify == 0) {
						orgTag = "(加入幼儿园审核中)";
					}

					name = baby.name + orgTag;
					title = org.schoolName;
					
				}

			}
			
			// The switch icon is hidden when there is no current baby or the user has exactly one
			// baby, since there is nothing to switch to.
			imgChange.setVisibility(baby==null || LoginManager.getUserInfo().babyList.size() == 1? View.GONE:View.VISIBLE);
			
			txtBabyName.setText(name);
			
			TitleBarUtils.setTitleText((MainActivity) mContext, title);
		}
	}

	@OnClick({R.id.home_avatar_baby_record, R.id.imgChange, R.id.main_p_gg, R.id.main_p_sp, R.id.main_p_kcb, R.id.main_p_zy, R.id.home_baby_record_block, R.id.main_p_kq})
	public void onClick(View v) {
		switch (v.getId()) {
		// The avatar and the record block both open the profile editor; bid stays null when there
		// is no current baby.
		case R.id.home_avatar_baby_record:
		case R.id.home_baby_record_block:
			String bid = null;
			BabyInfo curBaby = LoginManager.getLoginInfo().curBaby;
			if (curBaby != null)
				bid = curBaby.bid;
			mContext.startActivity(new Intent(mContext, UpdateBabyProfileActivity.class).putExtra("bid", bid));

			break;
		case R.id.main_p_gg:
		case R.id.main_p_sp:
		case R.id.main_p_kcb:
		case R.id.main_p_zy:
		case R.id.main_p_kq:
			// Feature tiles pass three gates in order: a baby must exist, its organization must
			// exist with a cid other than "0", and that organization's status must not be 0.
			BabyInfo baby = LoginManager.getLoginInfo().curBaby;
			if (baby == null) {
				CyAlertDialog.showChooiceDialg(mContext, null, "您还没有宝贝信息，请先完善宝贝信息", "完善", "取消", null,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								mContext.startActivity(new Intent(mContext, UpdateBabyProfileActivity.class));
							}
						}, null).show();

			} else if (baby != null && (baby.organizationInfo == null || baby.organizationInfo.cid.equals("0"))) {

				CyAlertDialog.showChooiceDialg(mContext, null, "您还未加入幼儿园，是否加入幼儿园", "加入", "取消", null,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								mContext.startActivity(new Intent(mContext, SearchSchoolActivity.class));
							}
						}, null).show();

			} else if (baby.organizationInfo.status == 0) {
				CyAlertDialog.showChooiceDialg(mContext, null, "加入'" + baby.organizationInfo.schoolName + "'正在审核中", "知道了",
						null, null, null, null).show();
			} else {

				// getClassById picks the target activity; only the attendance tile also carries
				// the baby id.
				Intent intent = new Intent();
				intent.setClass(mContext, getClassById(v.getId()));
				if (v.getId() == R.id.main_p_kq) {
					intent.putExtra("bid", LoginManager.getLoginInfo().curBaby.bid);
				}

				mContext.startActivity(intent);
			}
			break;
		case R.id.imgChange:
			
			// Rotates the icon 90 degrees while the popup is open; the callback rotates it back.
			ObjectAnimator animator = ObjectAnimator.ofFloat(imgChange, "rotation", 0f, 90f);
			animator.setDuration(300);
			animator.start();
			
			// Both values are captured before the popup shows, so the callback compares against
			// the baby that was current when it opened. The icon is visible only when curBaby is
			// set, per updateHeader.
			final List<BabyInfo> babyList = LoginManager.getUserInfo().babyList;
			final String preBid = LoginManager.getLoginInfo().curBaby.bid;
			
			PopBabySelect.getIns(mContext).show(imgChange, preBid, babyList, 
					new PopBabySelect.OnChangeListener() {
						
						@Override
						public void onChangeBack(final int position) {

							ObjectAnimator animator = ObjectAnimator.ofFloat(imgChange, "rotation", 90f, 0f);
							animator.setDuration(300);
							animator.start();
							
							// A negative position means no baby was picked, and picking the
							// current baby changes nothing.
							if(position >= 0){
								String curBid =  babyList.get(position).bid;
								if(!preBid.equals(curBid)){
									// Order matters: curBaby is replaced and saved before
									// updateHeader reads it back.
									LoginManager.getLoginInfo().curBaby = babyList.get(position);
									LoginManager.saveCurrentRole();
									
									updateHeader();
									
									// frag may be unset, in which case the banner refresh is
									// skipped.
									if(frag!=null)
										frag.updateBanner();
								}
							}
						}
					});
			
			break;
		default:
			break;
		}
	}

	/**
	 * Maps a tile id to its activity; unknown ids fall back to the announcement screen, the same
	 * one main_p_gg opens.
	 */
	private Class<?> getClassById(int id) {
		Class<?> clazz;
		switch (id) {
		case R.id.main_p_sp:
			clazz = RecipeActivity.class;
			break;
		case R.id.main_p_gg:
			clazz = AboutAnnouncementActivity.class;
			break;
		case R.id.main_p_kcb:
			clazz = CourseListActivity.class;
			break;
		case R.id.main_p_zy:
			clazz = HomeWorkActivity.class;
			break;
		case R.id.main_p_kq:
			clazz = CheckBabyHistoryActivity.class;
			break;
		default:
			clazz = AboutAnnouncementActivity.class;
			break;
		}
		return clazz;
	}
}
