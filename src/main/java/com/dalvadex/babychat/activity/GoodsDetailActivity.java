/*
 * Loads one goods item by its gid extra and shows it in a fragment chosen by the item's type.
 * Every onResume sends a new request. The first successful reply creates and attaches the
 * fragment, and later replies pass the new item to that same fragment through updateData. The
 * fragment receives the activity's extras together with the loaded item.
 */
package com.dalvadex.babychat.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.business.GoodsApi;
import com.dalvadex.babychat.fragment.GoodsDetailBaseFrag;
import com.dalvadex.babychat.fragment.GoodsDetailNearFrag;
import com.dalvadex.babychat.fragment.GoodsDetailOnlineFrag;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.StatusViewUtils;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.loopj.android.http.AsyncHttpClient;

public class GoodsDetailActivity extends BaseActivity {
 
	private int gid;
	private AsyncHttpClient mClient;
	private GoodsDetailBaseFrag frag;
	/**
	 * Null until a caller passes a layout to initData; onResume reuses whatever was stored last,
	 * so the spinner is only stopped once one has been supplied.
	 */
	private SwipeRefreshLayout swipeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbc_activity_goods_detail);
		ButterKnife.inject(this);
		gid = getIntent().getExtras().getInt("gid");
		String backTitle = getIntent().getExtras().getString("back");
		// An empty or missing back label falls back to a fixed default.
		if (TextUtils.isEmpty(backTitle)) backTitle = "返回";
		TitleBarUtils.setBackText(this, true, backTitle);
		TitleBarUtils.setTitleText(this, "商品详情");
		mClient = new AsyncHttpClient();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData(swipeLayout);
	}
	
	public void initData(SwipeRefreshLayout swipeLayout) {
		// Stored so the handler, which runs later, knows which spinner to stop; passing null
		// clears it.
		this.swipeLayout = swipeLayout;
		StatusViewUtils.showLoading(this);
		GoodsApi.getGoodsDetail(mClient, detailHandler, gid);
	}
	
	BabyAsyncHttpResponseHandler detailHandler = new BabyAsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int requestAction, int code, String msg,
				Object data) {
			StatusViewUtils.hideStatusView(GoodsDetailActivity.this);
			if (swipeLayout != null) swipeLayout.setRefreshing(false);
			// A null payload leaves the current content as it is, and any non-null payload is cast
			// to Goods.
			if (data != null) {
				Goods goods = (Goods) data;
				if (frag == null) {
					FragmentManager fragManager = getSupportFragmentManager();
					FragmentTransaction ft = fragManager.beginTransaction();
					frag = getFragByType(goods.type);
					// The fragment gets the activity's own extras plus the loaded item under
					// "goods", or a fresh bundle when there are no extras.
					Bundle bundle = getIntent().getExtras();
					if (bundle == null) bundle = new Bundle();
					bundle.putSerializable("goods", goods);
					frag.setArguments(bundle);
					ft.replace(R.id.layContent, frag);
					// Allowing state loss lets a reply that arrives after the activity has saved
					// its state still attach the fragment; a plain commit would throw at that
					// point.
					ft.commitAllowingStateLoss();
				} else {
					frag.updateData(goods);
				}
			}
		}

		@Override
		public void onFailure(int requestAction, int code, String msg) {
			if (swipeLayout != null) swipeLayout.setRefreshing(false);
			StatusViewUtils.showError(GoodsDetailActivity.this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initData(swipeLayout);
				}
			});
		}
	};

	/**
	 * Type 1 selects GoodsDetailNearFrag, and every other value gets GoodsDetailOnlineFrag.
	 */
	private GoodsDetailBaseFrag getFragByType(int type) {
		GoodsDetailBaseFrag frag = new GoodsDetailOnlineFrag();
		if (type == 1) frag = new GoodsDetailNearFrag();
		return frag;
	}

	@Override protected void finishSelf() { super.finishSelf(); finish(); }
}
