/*
 * Store detail screen. It reads the store id sid from the launch extras and requests the store
 * through GoodsApi. On success it rebuilds the grid header with the store's image, name and
 * description and sets a new adapter over its goods. The same initData request serves the first
 * load, pull-to-refresh and the error view's retry button, and both storeHandler callbacks stop
 * the refresh spinner. Tapping a goods item opens its detail screen; a double tap on the title
 * scrolls to the top.
 */
package com.dalvadex.babychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlenix.app.activity.BaseActivity;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.GoodsWrappedAdapter;
import com.dalvadex.babychat.adapter.StoreListAdapter;
import com.dalvadex.babychat.broadcastreceiver.CyBroadcastReceiver;
import com.dalvadex.babychat.business.GoodsApi;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.model.Store;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.util.StatusViewUtils;
import com.dalvadex.babychat.util.T;
import com.dalvadex.babychat.util.TitleBarUtils;
import com.dalvadex.babychat.view.HeaderGridView;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class StoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.gridView)
    HeaderGridView mGridView;

    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    private AsyncHttpClient mClient;
    private int sid;
    private List<Goods> goods;
    private View headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbc_activity_store);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // sid stays 0 when there are no extras or no "sid" key, since Bundle.getInt returns 0
            // for a missing key.
            sid = extra.getInt("sid");
        }
        // Injection must come before the mSwipeRefresh call below, because the field is null until
        // then.
        ButterKnife.inject(this);
        mClient = new AsyncHttpClient();
        mSwipeRefresh.setOnRefreshListener(this);
        TitleBarUtils.setTitleText(this, "店铺详情");
        TitleBarUtils.showBackButton(this, true);
        TitleBarUtils.showActionTextOnly(this, "商城首页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store-home action sends ACTION_FINISH_SELF as a broadcast instead of calling
                // finish directly; finishSelf below also calls finish.
                CyBroadcastReceiver.sendBroadcast(getContext(), CyBroadcastReceiver.ACTION_FINISH_SELF);
            }
        });
        TitleBarUtils.getTitleView(this).setOnClickListener(doubleClick);
        initData();
    }

    long backtime = 0;
    View.OnClickListener doubleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long time = System.currentTimeMillis();
            // Two title taps less than 2000 ms apart scroll to the top. A tap at t=10000 sets
            // backtime; a tap at 11500 gives 1500 < 2000 and scrolls. backtime is not updated on a
            // scroll, so a third tap at 11900 also scrolls.
            if (time - backtime < 2000) {
                mGridView.smoothScrollToPosition(0);
            } else {
                backtime = System.currentTimeMillis();
            }
        }
    };

    private void initData() {
        StatusViewUtils.showLoading(this);
        GoodsApi.getStore(mClient, storeHandler, sid, 1, 10);
    }

    BabyAsyncHttpResponseHandler storeHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            StatusViewUtils.hideStatusView(StoreActivity.this);
            mSwipeRefresh.setRefreshing(false);
            // A null body hides the status view but keeps the current grid contents.
            if (data != null) {
                Store store = (Store) data;
                updateView(store);
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            StatusViewUtils.showError(StoreActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
            mSwipeRefresh.setRefreshing(false);
            T.show(getContext(), msg);
        }
    };

    private void updateView(Store store) {
        goods = store.goods;
        // Removing the previous header before adding a new one keeps a refresh from stacking
        // headers. The parent check skips removal when the header is not attached.
        if (headView != null && headView.getParent() != null) {
            mGridView.removeHeaderView(headView);
        }
        headView = LayoutInflater.from(this).inflate(R.layout.bbc_activity_store_head, null);
        mGridView.addHeaderView(headView);
        TextView txtName = ButterKnife.findById(headView, R.id.txtName);
        TextView txtDes = ButterKnife.findById(headView, R.id.txtDes);
        ImageView img = ButterKnife.findById(headView, R.id.img);
        PicassoUtil.load(getContext(), img, store.img);
        txtName.setText(store.name);
        txtDes.setText(store.des);
        // Each load builds fresh adapters over the new goods list, with onItemClick opening
        // details and the StoreListAdapter tied to sid.
        GoodsWrappedAdapter mAdapter = new GoodsWrappedAdapter(this, goods, GoodsWrappedAdapter.LIST_GOODS, Goods.GoodsType.Online, onItemClick);
        StoreListAdapter adapter = new StoreListAdapter(this, mAdapter, sid, true);
        adapter.initStartPage(1);
        mGridView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    GoodsWrappedAdapter.OnActionClickCallback onItemClick = new GoodsWrappedAdapter.OnActionClickCallback() {

        @Override
        public void onItemClick(Goods goods) {
            Intent intentDetail = new Intent(StoreActivity.this, GoodsDetailActivity.class);
            intentDetail.putExtra("gid", goods.gid);
            intentDetail.putExtra("showRight", true);
            startActivity(intentDetail);
        }
    };

    @Override
    protected void finishSelf() {
        super.finishSelf();
        finish();
    }
}
