/*
 * Builds the home-list header for the director role and routes its taps. The constructor inflates
 * the director layout and injects its views. updateHeader then reads the current organization from
 * LoginManager to set the school-name label and the MainActivity title bar. onClick sends each
 * tile to a create-school prompt, a pending-review notice or its activity, depending on whether
 * curOrganization is null or has verify 0.
 */
package com.dalvadex.babychat.fragment.rolehead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.AboutAnnouncementActivity;
import com.dalvadex.babychat.activity.AnnouncementActivity;
import com.dalvadex.babychat.activity.ChangeSchoolActivity;
import com.dalvadex.babychat.activity.CheckSchoolHistoryActivity;
import com.dalvadex.babychat.activity.CourseDetailsActivity;
import com.dalvadex.babychat.activity.DataCenterActivity;
import com.dalvadex.babychat.activity.GoodsColumnActivity;
import com.dalvadex.babychat.activity.MainActivity;
import com.dalvadex.babychat.activity.RecipeActivity;
import com.dalvadex.babychat.activity.SearchSchoolActivity;
import com.dalvadex.babychat.activity.TrainCourseListActivity;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.model.OrganizationInfo;
import com.dalvadex.babychat.model.UserInfo;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.TitleBarUtils;

public class DirectorHead extends HeadHolder {
	@InjectView(R.id.txtSchoolName)
	TextView txtSchoolName;

	/**
	 * Used to inflate, start activities and show dialogs; updateHeader also casts it to
	 * MainActivity, so it must be one.
	 */
	private Context mContext;

	@SuppressLint("InflateParams")
	public DirectorHead(Context mContext) {
		this.mContext = mContext;
		// Inflated with no parent, which is why the InflateParams lint warning is suppressed;
		// layout params from the root tag are not applied.
		headerView = LayoutInflater.from(mContext).inflate(R.layout.bbc_home_list_header_director, null);
		// Must follow inflation, because inject searches headerView for txtSchoolName and the
		// clickable tiles.
		ButterKnife.inject(this, headerView);
	}

	@Override
	public void updateHeader() {
		// With no login info, the label and title are left as they were.
		if (LoginManager.getLoginInfo() != null) {
			OrganizationInfo org = LoginManager.getLoginInfo().curOrganization;
			String title = "首页";
			// No organization gives the create prompt; verify 0 gives a pending-review message
			// with the school name; any other verify value shows the name itself.
			if (org == null) {
				title = "您还未创建幼儿园，是否创建幼儿园";

			} else if (org.verify == 0) {
				title = "您创建的'" + org.schoolName + "'正在审核中";
			} else {
				title = org.schoolName;
			}

			txtSchoolName.setText(title);

			// The title bar differs from the label: it shows the school name even while review is
			// pending, and falls back to the default title only when there is no organization.
			TitleBarUtils.setTitleText((MainActivity) mContext, org != null ? org.schoolName : "首页");
		}
	}

	@OnClick({ R.id.main_yngg, R.id.main_fbgg, R.id.main_p_sp, R.id.main_ywgl, R.id.main_kqjl, R.id.main_yfcg,
			R.id.main_p_course, R.id.laySchool })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.laySchool:
			// Tapping the school row offers to create a school when none exists, and otherwise
			// opens the school switcher.
			OrganizationInfo info = LoginManager.getLoginInfo().curOrganization;

			if (info == null) {
				createSchool();

			} else {

				mContext.startActivity(new Intent(mContext, ChangeSchoolActivity.class));
			}

			break;

		case R.id.main_yngg:
		case R.id.main_fbgg:
		case R.id.main_p_sp:
		case R.id.main_ywgl:
		case R.id.main_kqjl:
		case R.id.main_yfcg:
		case R.id.main_p_course:
			UserInfo userInfo = LoginManager.getUserInfo();
			// For the course tile, a user with role 1 skips the organization checks and goes
			// straight to course details keyed by chatId. The return ends the method there.
			if(v.getId() == R.id.main_p_course && userInfo != null && userInfo.role == 1){
				mContext.startActivity(new Intent(mContext, CourseDetailsActivity.class).putExtra("chatid", userInfo.chatId));
				return;
			}

			// The remaining tiles need an organization that has passed review; verify 0 only shows
			// a notice with a single acknowledge button.
			OrganizationInfo curOrganization = LoginManager.getLoginInfo().curOrganization;
			if (curOrganization == null) {
				createSchool();
			} else if (curOrganization.verify == 0) {
				CyAlertDialog.showChooiceDialg(mContext, null, "您创建的'" + curOrganization.schoolName + "'正在审核中",
						"知道了", null, null, null, null);
			} else {
				Intent intent = new Intent();
				Class<?> mClass;
				// Maps each tile id to its activity. main_ywgl has no branch of its own and falls
				// to the final else, DataCenterActivity.
				if (v.getId() == R.id.main_yngg) {
					mClass = AboutAnnouncementActivity.class;
				} else if (v.getId() == R.id.main_fbgg) {
					mClass = AnnouncementActivity.class;
				} else if (v.getId() == R.id.main_p_sp) {
					mClass = RecipeActivity.class;
				} else if (v.getId() == R.id.main_kqjl) {
					mClass = CheckSchoolHistoryActivity.class;
				} else if (v.getId() == R.id.main_p_course) {
					mClass = TrainCourseListActivity.class;
				} else if (v.getId() == R.id.main_yfcg) {
					mClass = GoodsColumnActivity.class;

					// The procurement tile opens the goods list preset with the online goods type,
					// a fixed category name, cid 61 and sort 1.
					intent.putExtra("goodsType", Goods.GoodsType.Online);
					intent.putExtra("cName", "园方采购");
					intent.putExtra("cid", 61);
					intent.putExtra("sort", 1);

				} else {
					mClass = DataCenterActivity.class;
				}

				intent.setClass(mContext, mClass);
				mContext.startActivity(intent);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Shows a two-button dialog with a listener only on the confirm button, which opens
	 * SearchSchoolActivity; cancel has no listener.
	 */
	public void createSchool() {
		CyAlertDialog.showChooiceDialg(mContext, null, "您还未创建幼儿园，是否创建幼儿园", "创建", "取消", null,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(mContext, SearchSchoolActivity.class));
					}
				}, null);
	}
}
