/*
 * Shows the members of a group or class as a list and lets the group's admin remove members. Data
 * arrives through the ListEndlessActivity hooks: getDataFromSerByPage fetches the whole list,
 * analysisDatas drops speaker entries, sorts by role, takes the first member as the admin and
 * refreshes the title bar, then setConvertView draws each row. A remove request goes through a
 * confirmation dialog, stores the member in outItem and calls the server; mNetHandler deletes that
 * same member from the list on success.
 */
package com.dalvadex.babychat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.ClassApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Friend;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.util.ViewHolderUtil;
import com.loopj.android.http.AsyncHttpClient;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 群成员列表
 * 
 */
public class ClassMemerListActivity extends ListEndlessActivity<Friend> {

	public String groupId;
	private boolean managerMode = false;
	private boolean isAdmin = false;
	/**
	 * Read from the "isCourse" extra; when true, only an admin can open a member's profile.
	 */
	private boolean forbidFriendDetail = false;
	private Friend outItem;
	/**
	 * Uid of the first member after sorting; that member's row never shows a remove button.
	 */
	private String adminUid;
	private View titleView;
	private boolean isClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupId = getIntent().getStringExtra("groupId");
		forbidFriendDetail = getIntent().getBooleanExtra("isCourse", false);
		isClass = getIntent().getBooleanExtra("isClass", false);
		// The whole member list comes back in one request, so paging is switched off.
		setLoadMoreEnable(false);
		mClient = new AsyncHttpClient();
	}

	@Override
	public void setTitle(View view) {
		TitleBarUtils.setTitleText(view, isClass?"班级成员":"群成员");
		titleView = view;
	}

	public void updateTitle() {

		// isAdmin is set in analysisDatas. For an admin, tapping "管理" flips managerMode and
		// redraws the rows, which shows or hides the remove buttons.
		if (isAdmin) {
			TitleBarUtils.showActionTextOnly(titleView, "管理", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					managerMode = !managerMode;
					notifyAdapter();
				}
			});
		} else {
			TitleBarUtils.hideRight(titleView);
		}
	}

	@Override
	public void getDataFromSerByPage(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler netHandler, String pageTag) {
		// pageTag is ignored and page "1" is always requested, which matches getOwnPageTag
		// returning null.
		ClassApi.listUserFromClass(mClient, netHandler, groupId, "1");
	}

	@Override
	public String getOwnPageTag(Friend lastItem) {
		return null;
	}

	@Override
	public void onItemClick(Friend item) {
		// Opens the profile unless the "isCourse" flag was passed; an admin can always open it.
		if (!forbidFriendDetail || isAdmin) {
			startActivity(new Intent(ClassMemerListActivity.this, ProfileInfoActivity.class).putExtra("frienduid", item.uid));
		}
	}

	@Override
	public boolean onItemLongClick(Friend item) {
		return false;
	}

	@Override
	public void setConvertView(View convertView, final Friend preItem, final Friend item) {
		ImageView avatar = ViewHolderUtil.get(convertView, R.id.iv_avatar); // 用户头像
		ImageView imgRole = ViewHolderUtil.get(convertView, R.id.imgRole); // 角色标识
		TextView txtName = ViewHolderUtil.get(convertView, R.id.txtName); // 用户昵称
		TextView imgDel = ViewHolderUtil.get(convertView, R.id.btnDel);

		// Role 1 gets the admin badge, any other nonzero role gets the speaker badge, and role 0
		// gets no badge (next line).
		imgRole.setBackgroundResource(item.role == 1 ? R.drawable.member_admin : R.drawable.member_speaker);
		imgRole.setVisibility(item.role == 0 ? View.GONE : View.VISIBLE);
		PicassoUtil.load(getContext(), avatar, item.avatar, R.drawable.ic_launcher);
		txtName.setText(item.nickname);
		// The remove button shows only in manager mode and never on the admin's own row.
		imgDel.setVisibility(!managerMode || item.uid.equals(adminUid) ? View.GONE : View.VISIBLE);
		imgDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CyAlertDialog.showChooiceDialg(getContext(), null, "是否将" + item.nickname + "移出?", "移出", "取消", null, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Kept in a field because the success callback for action OUT_GROUP gets no
						// item and deletes outItem from the list.
						outItem = item;
						ClassApi.outGroup(mClient, mNetHandler, groupId, outItem.uid,outItem.usergroup, null);
						showProgressDialog("请稍候...");
					}
				}, null);
			}
		});

	}

	BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int requestAction, int code, String msg, Object data) {
			hideProgressDialog();
			switch (requestAction) {
			case Coder.OUT_GROUP: // 移出成员
				T.show(getContext(), "移出成功");
				// Removes the member saved in outItem when the dialog was confirmed.
				delteItem(outItem);
				break;
			}
		}

		@Override
		public void onFailure(int requestAction, int code, String msg) {
			hideProgressDialog();
			T.show(getContext(), msg);
		}

	};

	@Override
	public void analysisDatas(List<Friend> datas) {

		int size = datas.size();
		// The loop walks backwards, so removing an entry does not shift the indexes still to be
		// visited.
		for (int i = size - 1; i >= 0; i--) {
			Friend item = datas.get(i);
			if (item.speaker == 1)
				datas.remove(item);
		}
		// Role 1 sorts first, and the other roles follow in descending order; for example, roles
		// [0, 2, 1] become [1, 2, 0].
		Collections.sort(datas, new Comparator<Friend>() {

			@Override
			public int compare(Friend lhs, Friend rhs) {
				if (lhs.role == 1 || rhs.role == 1)
					return (rhs.role == 1 ? 1 : 0) - (lhs.role == 1 ? 1 : 0);
				return rhs.role - lhs.role;
			}
		});

		// After sorting, the first member is taken as the admin. The current user counts as admin
		// only if that member has role 1 and the same uid as the logged-in user.
		Friend frist = datas.get(0);
		adminUid = frist.uid;
		isAdmin = frist.role == 1 ? frist.uid.equals(LoginManager.getUid()) : false;

		// The title's manage action depends on isAdmin, so it is refreshed before the rows are
		// handed on to be shown.
		updateTitle();

		super.analysisDatas(datas);
	}

	@Override
	public int getConvertViewRes() {
		return R.layout.group_member_item;
	}

}
