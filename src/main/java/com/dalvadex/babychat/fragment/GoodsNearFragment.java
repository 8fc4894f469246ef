/*
 * Shows nearby goods for either the user's own district or a town chosen from the title bar, as
 * banners, columns, a selection list and a recommended list under a header. The root view is
 * inflated once; on that first creation the fragment wires the shared refresh layout and fires one
 * refresh, and initData sends the request that mListGoodsResponseHandler answers. A successful
 * response stores recGoods, selGoods and columns, which the click handlers later index by
 * position, and passes each non-null section to its init method. townCode is shared state: it
 * decides whether location restarts, travels with every request, search and column intent, and
 * sets the distance flags.
 */
package com.dalvadex.babychat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvadex.babychat.R;
import com.dalvadex.babychat.activity.GoodsColumnActivity;
import com.dalvadex.babychat.activity.GoodsDetailActivity;
import com.dalvadex.babychat.activity.SearchGoodsActivity;
import com.dalvadex.babychat.adapter.GoodsListAdapter;
import com.dalvadex.babychat.adapter.GoodsWrappedAdapter;
import com.dalvadex.babychat.areamanager.LocationManager;
import com.dalvadex.babychat.business.GoodsApi;
import com.dalvadex.babychat.model.Category;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.model.GoodsInfo;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.util.StatusViewUtils;
import com.dalvadex.babychat.util.TitleBarUtils;

import java.util.List;

/**
 * 功能模块:附近好货.
 * 模块说明:bbc_fragment_near
 */
public class GoodsNearFragment extends GoodsBaseFragment {
    @InjectView(R.id.list_view)  ListView mListView;

    private List<Goods> recGoods;
    private List<Goods> selGoods;
    private List<Category> columns;

    private View headView;
    private View mMainContent;

    private int townCode = 0;//0代表用户所在区县，其他为自定义选择
    /**
     * Sort value sent with every list request; nothing in this class changes it from 0.
     */
    private int sort = 0;

    /**
     * Routes list item taps from GoodsWrappedAdapter to the detail screen.
     */
    GoodsWrappedAdapter.OnActionClickCallback onItemClick = new GoodsWrappedAdapter.OnActionClickCallback() {
        @Override
        public void onItemClick(Goods item) {
            toDetail(item);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView runs on every call, but its return value is dropped and this
        // fragment's cached root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        if (mMainContent == null) {
            mMainContent = inflater.inflate(R.layout.bbc_fragment_near, container, false);
            ButterKnife.inject(this, mMainContent);
            // The listener is set once and then invoked directly, so the first load starts without
            // a pull gesture.
            mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
            mOnRefreshListener.onRefresh();
        } else {
            if (mMainContent.getParent() != null) {
                ((ViewGroup) mMainContent.getParent()).removeView(mMainContent);
            }
        }
        return mMainContent;
    }

    /**
     * Restarts location only for the user's own district; once a town has been picked (a non-zero
     * code), this call does nothing.
     */
    public void reLocation() {
        if (townCode == 0) {
            LocationManager.getInstanced(getActivity()).start();
        }
    }

    public void onTownBack(int tempTownCode, String townName) {
        // Picking the same town again does nothing, so no reload happens.
        if (tempTownCode != townCode) {
            townCode = tempTownCode;
            // Names longer than four characters are cut to three characters plus "...", e.g. a
            // six-character name shows its first three characters and "...", while a
            // four-character name is shown whole.
            String s = (townName.length() > 4) ? (townName.substring(0, 3) + "...") : townName;
            TitleBarUtils.showActionTextOnly(getActivity(), s, null);
            showProgressDialog("请稍候……");
            // Both handler callbacks hide this dialog when the reload ends.
            mOnRefreshListener.onRefresh();
        }
    }

    @Override
    protected void addHeaderView(View view) {
        mListView.addHeaderView(view);
    }

    @Override
    protected void removeHeaderView(View view) {
        mListView.removeHeaderView(view);
    }

    @Override
    protected void search() {
        Intent searchIntent = new Intent(getActivity(), SearchGoodsActivity.class);
        searchIntent.putExtra("title", "搜索商品");
        searchIntent.putExtra("goodsType", Goods.GoodsType.Near);
        // Search carries the current town, so it is scoped the same way as the list on screen.
        searchIntent.putExtra("townCode", townCode);
        searchIntent.putExtra("back", getString(R.string.frag_goods));
        startActivity(searchIntent);
    }


    @Override
    protected void initData() {
        // Each load rechecks location first, then clears the adapter so old rows do not show under
        // the loading view.
        reLocation();
        mListView.setAdapter(null);
        StatusViewUtils.showLoading(mMainContent);
        // Sends townCode and sort plus 1 and 10; the 1 matches the start page given to
        // GoodsListAdapter in initAdapter.
        GoodsApi.getNear(mClient, mListGoodsResponseHandler, townCode, sort, 1, 10);
    }

    @Override
    protected void onSelectItemClick(int position) {
        // selGoods is set only by a successful response; position indexes that list directly.
        toDetail(selGoods.get(position));
    }

    private void toDetail(Goods item) {
        Intent intentDetail = new Intent(getActivity(), GoodsDetailActivity.class);
        intentDetail.putExtra("gid", item.gid);
        startActivity(intentDetail);
    }

    @Override
    protected void onColumnItemClick(int position) {
        Category c = columns.get(position);
        // The column screen gets the current town and sort 0, whereas the online page sends sort 1
        // and no town.
        Intent intentColumn = new Intent(getActivity(), GoodsColumnActivity.class);
        intentColumn.putExtra("goodsType", Goods.GoodsType.Near);
        intentColumn.putExtra("cName", c.name);
        intentColumn.putExtra("townCode", townCode);
        intentColumn.putExtra("cid", c.cid);
        intentColumn.putExtra("sort", 0);
        intentColumn.putExtra("back", getString(R.string.frag_goods));
        startActivity(intentColumn);
    }

    private BabyAsyncHttpResponseHandler mListGoodsResponseHandler = new BabyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int requestAction, int code, String msg, Object data) {
            // Clears the loading view, progress dialog and refresh spinner, whichever of them
            // started the request.
            StatusViewUtils.hideStatusView(mMainContent);
            hideProgressDialog();
            mRefreshLayout.setRefreshing(false);
            GoodsInfo goodsInfo = (GoodsInfo) data;
            recGoods = goodsInfo.recGoods;
            selGoods = goodsInfo.selGoods;
            columns = goodsInfo.columns;
            // The distance flag is true only for the user's own district (townCode 0).
            Goods.setDis(recGoods, townCode == 0);
            if (goodsInfo.banners != null) {
                initBanner(goodsInfo.banners);
            }
            if (goodsInfo.columns != null) {
                initColumn(goodsInfo.columns);
            }
            if (goodsInfo.selGoods != null) {
                initSelGoods(goodsInfo.selGoods);
            }
            if (goodsInfo.recGoods != null) {
                initAdapter(goodsInfo.recGoods);
            }
        }

        @Override
        public void onFailure(int requestAction, int code, String msg) {
            hideProgressDialog();
            mRefreshLayout.setRefreshing(false);
            // The error view's retry reruns initData with the same townCode and sort.
            StatusViewUtils.showError(mMainContent, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initData();
                }
            });
        }
    };

    public void initAdapter(List<Goods> goods) {
        // The old header is removed before a new one is added, so repeated refreshes do not stack
        // headers above the list.
        if (headView != null) {
            removeHeaderView(headView);
        }
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.bbc_fragment_near_head, null);
        headView.setClickable(false);
        addHeaderView(headView);
        GoodsWrappedAdapter mAdapter = new GoodsWrappedAdapter(getActivity(), goods, GoodsWrappedAdapter.LIST_GOODS, Goods.GoodsType.Near, onItemClick);
        // The outer adapter gets townCode != 0, which is true once a town has been picked, along
        // with the code itself; its start page is 1, as in initData.
        GoodsListAdapter adapter = new GoodsListAdapter(getActivity(), mAdapter, townCode != 0,Goods.GoodsType.Near,townCode);
        adapter.initStartPage(1);
        mListView.setAdapter(adapter);
    }

}
