/*
 * Lists the user's gbean records under a header that shows the current total and opens the rules
 * page when tapped. onCreate builds the views, and initView also sends the request for the first
 * page; initData then attaches an empty adapter. When the reply arrives, it updates the total
 * cached in LeftInfo, the header text and the adapter's rows. The rules page link is built from
 * that cached total and the current login's access token.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.GuLuAdapter;
import com.dalvadex.babychat.business.UserApi;
import com.dalvadex.babychat.config.LoginManager;
import com.dalvadex.babychat.model.LeftInfo;
import com.dalvadex.babychat.model.NetGuLuBeans;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.Locale;

public class GuLuDouActivity extends BaseActivity implements View.OnClickListener {

	private RecyclerView douList = null;
	private GuLuAdapter adapter = null;
	private RecyclerViewHeader header = null;
	private RelativeLayout header_item = null;
	/**
	 * These values are sent once from initView, and nothing in this class changes them, so only
	 * the first page of 20 is loaded.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	private TextView mCounts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gu_lu_dou);
		initView();
		// The request callback calls adapter.setDatas, so it relies on the adapter created here.
		initData();
	}

	public void initView() {
		TitleBarUtils.showBackButton(this, true);
		TitleBarUtils.setTitleText(this, "咕噜豆明细");
		mClient = new AsyncHttpClient();
		header = RecyclerViewHeader.fromXml(this, R.layout.gulu_item_header);
		header_item = (RelativeLayout) header.findViewById(R.id.header_item);
		mCounts = (TextView) header_item.findViewById(R.id.me_gulu);
		header_item.setOnClickListener(this);
		douList = (RecyclerView) findViewById(R.id.all_dou_list);
		douList.setHasFixedSize(true);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
		douList.setLayoutManager(layoutManager);
		header.attachTo(douList);
		doRequest(pageIndex, pageSize);
	}

	private void doRequest(int pageIndex, int pageSize) {
		UserApi.getGbeanList(mClient, createGetUserInfoHandler(), pageIndex, pageSize);
		// The progress dialog is shown once the call has been queued, and both success and failure
		// hide it.
		showProgressDialog("正在获取咕噜豆明细...");
	}

	public void initData() {
		adapter = new GuLuAdapter();
		douList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.header_item:
			guluRule();
			break;

		default:
			break;
		}
	}

	private void guluRule() {
		// The URL carries the total last cached in LeftInfo and the token of the current login,
		// both inserted with %s.
		String url = String.format(Locale.CHINA, "https://pay.shop.example/Appapi/h5/dou_rule?gbean=%s&accesstoken=%s", LeftInfo.getIns().gbean, LoginManager.getLoginInfo().accesstoken);
		Intent gointent = new Intent(this, WebAnnouncementActivity.class);
		gointent.putExtra("url", url);
		gointent.putExtra("name", "咕噜豆使用规则");
		gointent.putExtra("notAppendParams", true);
		startActivity(gointent);
	}

	protected BabyAsyncHttpResponseHandler createGetUserInfoHandler() {
		return new BabyAsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int requestAction, int code, String msg, Object data) {
				hideProgressDialog();
				// Other payloads are ignored, so the header and the list keep what they showed
				// before.
				if (data != null&&data instanceof NetGuLuBeans) {
					NetGuLuBeans beans = (NetGuLuBeans) data;
					String counts = beans.gbean;
					// The total is written back to LeftInfo so that the link built in guluRule
					// uses the newest value.
					LeftInfo.getIns().gbean = counts;
					mCounts.setText(counts);
					adapter.setDatas(beans.details);
				}
			}

			@Override
			public void onFailure(int requestAction, int code, String msg) {
				// On failure the dialog is closed and any rows already shown stay in place.
				T.show(getContext(), msg);
				hideProgressDialog();
			}
		};
	}
}
