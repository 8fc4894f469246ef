/*
 * Shows the user's delivery addresses through ListEndlessActivity, ten per request, with buttons
 * on each row to set it as default, edit it or delete it. Adding and editing open
 * AddressDetailActivity, and onResume reloads the list, so changes made there show up on return.
 * Setting the default and deleting record the row in defaultTaker or delTaker before sending the
 * request. mNetHandler then reads that field to update the cached freTaker in LoginManager's user
 * info and the list. When started with needBack, tapping a row hands that address back to the
 * caller in the result intent and closes.
 */
package com.dalvadex.babychat.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.TackerListApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.Area;
import com.dalvadex.babychat.model.TakerEntity;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.util.CyAlertDialog;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.util.ViewHolderUtil;
import com.loopj.android.http.AsyncHttpClient;

import java.util.Collections;
import java.util.Comparator;

/**
 * 收货人列表界面
 * 
 */
public class AddressActivity extends ListEndlessActivity<TakerEntity> {

	/**
	 * This is true when the caller wants a tapped address returned instead of only viewed.
	 */
	private boolean needBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needBack = getIntent().getBooleanExtra("needBack", false);
		mClient = new AsyncHttpClient();
		initStartPage(1);
	}

	@Override
	public void setTitle(View titleBar) {
		TitleBarUtils.setTitleText(titleBar, "收货地址");
		TitleBarUtils.showActionTextOnly(titleBar, "新增", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent add = new Intent(getContext(), AddressDetailActivity.class);
				startActivity(add);
			}
		});
	}

	@Override
	public void onItemClick(TakerEntity item) {
		if (needBack) {
			setResult(RESULT_CANCELED, new Intent().putExtra("taker", item));
			finish();
		}
	}

	@Override
	public boolean onItemLongClick(TakerEntity item) {
		return false;
	}

	@Override
	public void setConvertView(View convertView, TakerEntity preItem, final TakerEntity item) {
		TextView addressDetail = ViewHolderUtil.get(convertView, R.id.address_detail);
		TextView personalMoble = ViewHolderUtil.get(convertView, R.id.personal_moble);
		TextView personalName = ViewHolderUtil.get(convertView, R.id.personal_name);
		TextView postNo = ViewHolderUtil.get(convertView, R.id.post_code);
		ImageView isDefault = ViewHolderUtil.get(convertView, R.id.isDefault);

		// The sort reorders item.areas in place, in ascending type order, each time the row is
		// bound. For areas of type 3, 1 and 2, lhs.type - rhs.type orders them 1, 2, 3. Their
		// names are then joined in that order ahead of tAddr.
		Collections.sort(item.areas, new Comparator<Area>() {

			@Override
			public int compare(Area lhs, Area rhs) {
				return lhs.type - rhs.type;
			}
		});
		StringBuilder sb = new StringBuilder();
		for (Area area : item.areas) {
			sb.append(area.name);
		}
		addressDetail.setText(sb.toString() + item.tAddr);
		personalMoble.setText(item.tPhone);
		personalName.setText(item.tName);
		postNo.setText(item.tPostcode);
		// A selected state means isDefault equals 1; any other value shows the row as not default.
		isDefault.setSelected(item.isDefault == 1);

		ViewHolderUtil.get(convertView, R.id.change_addr).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The success handler for DEFAULT_TAKER reads this field to update the cached
				// default. A second tap before the reply replaces it.
				defaultTaker = item;
				setDefaultTaker(item);
			}
		});

		ViewHolderUtil.get(convertView, R.id.edit_addr).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent modify = new Intent(getContext(), AddressDetailActivity.class);
				modify.putExtra("taker", item);
				startActivity(modify);
			}
		});

		ViewHolderUtil.get(convertView, R.id.delete_addr).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The success handler for DEL_TAKER reads this field to know which row to remove. A
				// second delete before the reply replaces it.
				delTaker = item;
				// This only opens a confirmation dialog; the delete request is sent when the user
				// confirms.
				deleteRequest(item.tid);
			}
		});
	}

	@Override
	public int getConvertViewRes() {
		return R.layout.address_list_item;
	}

	@Override
	public void getDataFromSerByPage(AsyncHttpClient mClient, BabyAsyncHttpResponseHandler netHandler, String pageTag) {
		TackerListApi.getTakerList(mClient, netHandler, pageTag, 10);
	}

	@Override
	public String getOwnPageTag(TakerEntity lastItem) {
		return null;
	}

	protected BabyAsyncHttpResponseHandler mNetHandler = new BabyAsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int requestAction, int code, String msg, Object data) {
			switch (requestAction) {
			// This refreshes the whole list instead of changing one row, because the default flag
			// also changes on the row that was default before.
			case Coder.DEFAULT_TAKER:
				hideProgressDialog();
				T.show(getContext(), "设为默认地址成功!");
				LoginManager.getUserInfo().freTaker = defaultTaker;
				refresh();
				break;
			case Coder.DEL_TAKER:
				// If the deleted address was the default, the cached default is cleared so nothing
				// keeps pointing at the removed address.
				if (delTaker.isDefault == 1) {
					LoginManager.getUserInfo().freTaker = null;
				}
				hideProgressDialog();
				T.show(getContext(), "删除成功!");
				// Only the deleted row is removed locally, with no reload from the server.
				delteItem(delTaker);
				break;
			default:
				break;
			}
		}

		@Override
		public void onFailure(int requestAction, int code, String msg) {
			switch (requestAction) {
			case Coder.LIST_TAKER:
				hideProgressDialog();
				T.show(getContext(), "获取收货人失败，请重新加载哦！");
				break;
			case Coder.DEFAULT_TAKER:
				hideProgressDialog();
				T.show(getContext(), "设为默认地址失败!");
				break;
			case Coder.DEL_TAKER:
				hideProgressDialog();
				T.show(getContext(), "删除失败！");
				break;
			default:
				break;
			}
		}
	};

	private TakerEntity defaultTaker;
	private TakerEntity delTaker;

	/** 设置收货人为默认地址 */
	public void setDefaultTaker(TakerEntity taker) {
		TackerListApi.setDefaultTaker(mClient, mNetHandler, taker.tid);
		showProgressDialog("设为默认收货地址...");
	}

	/**
	 * 
	 * 删除请求
	 */
	public void deleteRequest(final String tid) {

		CyAlertDialog dialog = new CyAlertDialog.Builder(this).setMessage("确定删除这个地址?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				TackerListApi.delDefaultTaker(mClient, mNetHandler, tid);
				showProgressDialog("删除收货人地址...");
			}
		}).setNegativeButton("取消", null).create();
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on first start too, and again after returning from AddressDetailActivity, so
		// added or edited addresses appear without passing back a result.
		refresh();
	}

}
