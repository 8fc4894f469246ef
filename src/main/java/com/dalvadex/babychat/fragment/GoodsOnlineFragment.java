/*
 * Shows online goods as banners, columns and a grid under a header, with no location or town
 * involved. The root view is inflated once and reused; on that first creation the fragment wires
 * the shared refresh layout and fires one refresh, and initData sends the request that
 * mListGoodsResponseHandler answers. A successful response stores columns and goods for the click
 * handlers and passes each non-null section on, with the goods going to initAdapter, which
 * installs a fresh header and adapter on the grid. A failure shows an error view whose retry
 * reruns initData.
 */
package com.dalvadex.babychat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.GoodsColumnActivity;
import com.dalvadex.babychat.activity.GoodsDetailActivity;
import com.dalvadex.babychat.activity.SearchGoodsActivity;
import com.dalvadex.babychat.adapter.GoodsListAdapter;
import com.dalvadex.babychat.adapter.GoodsWrappedAdapter;
import com.dalvadex.babychat.business.GoodsApi;
import com.dalvadex.babychat.model.Category;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.model.GoodsInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.StatusViewUtils;
import com.dalvadex.babychat.view.HeaderGridView;

import java.util.List;

/**
 * 功能模块:在线好货.
 * 模块说明:bbc_fragment_online
 */
public class GoodsOnlineFragment extends GoodsBaseFragment {

    @InjectView(R.id.gridView)  HeaderGridView mGridView;

    private List<Goods> goods;
    private List<Category> columns;
    private View headView;
    private View mMainContent;

    /**
     * Item taps open the detail screen with the goods name as its title as well as the gid.
     */
    GoodsWrappedAdapter.OnActionClickCallback onItemClick = new GoodsWrappedAdapter.OnActionClickCallback() {
        @Override
        public void onItemClick(Goods item) {
            Intent intentDetail = new Intent(getActivity(), GoodsDetailActivity.class);
            intentDetail.putExtra("title", item.name);
            intentDetail.putExtra("gid", item.gid);
            startActivity(intentDetail);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mMainContent == null) {
            mMainContent = inflater.inflate(R.layout.bbc_fragment_online, container, false);
            ButterKnife.inject(this, mMainContent);
            mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
            mOnRefreshListener.onRefresh();
        } else {
            // A reused root may still be attached to its old container, and Android will not add a
            // view that has a parent, so it is detached first.
            if (mMainContent.getParent() != null) {
                ((ViewGroup) mMainContent.getParent()).removeView(mMainContent);
            }
        }
        return mMainContent;
    }


    @Override
    protected void addHeaderView(View view) {
        mGridView.addHeaderView(view);
    }

    @Override
    protected void removeHeaderView(View view) {
        mGridView.removeHeaderView(view);
    }

    @Override
    protected void search() {
        Intent searchIntent = new Intent(getActivity(), SearchGoodsActivity.class);
        searchIntent.putExtra("title", "搜索商品");
        searchIntent.putExtra("goodsType", Goods.GoodsType.Online);
        // The town code is fixed at 0 here.
        searchIntent.putExtra("townCode", 0);
        searchIntent.putExtra("back", getString(R.string.frag_goods));
        startActivity(searchIntent);
    }


    @Override
    protected void initData() {
        // The adapter is cleared before loading so the old grid does not show under the loading
        // view.
        mGridView.setAdapter(null);
        StatusViewUtils.showLoading(mMainContent);
        // Sends 1 and 10; the 1 matches the start page given to GoodsListAdapter in initAdapter.
        GoodsApi.getOnline(mClient, mListGoodsResponseHandler, 1, 10);
    }

    @Override
    protected void onSelectItemClick(int position) {
    }

    @Override
    protected void onColumnItemClick(int position) {
        Category c = columns.get(position);
        Intent intentColumn = new Intent(getActivity(), GoodsColumnActivity.class);
        intentColumn.putExtra("goodsType", Goods.GoodsType.Online);
        intentColumn.putExtra("cName", c.name);
        intentColumn.putExtra("cid", c.cid);
        // Columns from this page open with sort 1 and no town code.
        intentColumn.putExtra("sort", 1);
        intentColumn.putExtra("back", getString(R.string.frag_goods));
        startActivity(intentColumn);
    }

    private BabyAsyncHttpResponseHandler mListGoodsResponseHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            StatusViewUtils.hideStatusView(mMainContent);
            mRefreshLayout.setRefreshing(false);
            // With null data, only the status view and spinner are cleared, and the previous
            // content stays on screen.
            if (data != null) {
                GoodsInfo goodsInfo = (GoodsInfo) data;
                columns = goodsInfo.columns;
                goods = goodsInfo.goods;
                if (goodsInfo != null) {
                    if (goodsInfo.banners != null) {
                        initBanner(goodsInfo.banners);
                    }

                    if (goodsInfo.columns != null) {
                        initColumn(goodsInfo.columns);
                    }

                    if (goodsInfo.goods != null) {
                        initAdapter(goodsInfo.goods);
                    }
                }
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            hideProgressDialog();
            mRefreshLayout.setRefreshing(false);
            // Retry reruns initData, which shows the loading view again.
            StatusViewUtils.showError(mMainContent, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initData();
                }
            });
        }
    };

    private void initAdapter(List<Goods> goods) {
        // The header is removed only while it is still attached to a parent.
        if (headView != null && headView.getParent() != null) {
            removeHeaderView(headView);
        }
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.bbc_fragment_online_head, null);
        addHeaderView(headView);
        GoodsWrappedAdapter mAdapter = new GoodsWrappedAdapter(getActivity(), goods, GoodsWrappedAdapter.LIST_GOODS, Goods.GoodsType.Online, onItemClick);
        // The outer adapter gets true and town code 0, where the nearby page passes townCode != 0
        // and its own townCode.
        GoodsListAdapter adapter = new GoodsListAdapter(getActivity(), mAdapter, true,Goods.GoodsType.Online,0);
        adapter.initStartPage(1);
        mGridView.setAdapter(adapter);
    }

}
