/*
 * Base for goods screens that build up to three header sections above a list the subclass owns: a
 * banner with a search box, a row of categories and a strip of selected goods. Each init method
 * first removes its previous header through removeHeaderView, then builds a new one and adds it
 * with addHeaderView. Calling it again with new data therefore replaces that section rather than
 * stacking a copy. Pulling to refresh calls the subclass's initData, and taps on categories,
 * selected items and the search box go to abstract hooks.
 */
package com.dalvadex.babychat.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.zenlenix.app.activity.BaseFragment;
import com.dalvadex.babychat.R;
import com.dalvadex.babychat.adapter.ColumnAdapter;
import com.dalvadex.babychat.model.Banner;
import com.dalvadex.babychat.model.Category;
import com.dalvadex.babychat.model.Goods;
import com.dalvadex.babychat.util.PicassoUtil;
import com.dalvadex.babychat.view.BannerView;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

//商品界面的基Fragment
public abstract class GoodsBaseFragment extends BaseFragment {
    /**
     * Filled by the view injector; it must be bound before initBanner runs, because the banner is
     * given it.
     */
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    protected View mBannerView;
    protected View mColumnView;
    protected View mSelectView;

    protected AsyncHttpClient mClient;

    public void onCreate(Bundle savedInstanceState) {
        // Created in onCreate, before any view exists, so subclasses can send requests from
        // onCreateView on.
        mClient = new AsyncHttpClient();
        super.onCreate(savedInstanceState);
    }

    /**
     * 刷新数据
     */
    protected SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            initData();
        }
    };

    /**
     * 精选商品
     */
    protected void initSelGoods(List<Goods> selGoods) {
        if (mSelectView != null) {
            removeHeaderView(mSelectView);
        }
        // The old section is removed before this check, so an empty list clears the section.
        if (selGoods.size() == 0)
            return;

        mSelectView = LayoutInflater.from(getActivity()).inflate(R.layout.bbc_fragment_near_select, null);
        addHeaderView(mSelectView);
        LinearLayout laySelect = (LinearLayout) mSelectView.findViewById(R.id.laySelect);
        laySelect.removeAllViews();
        for (int i = 0; i < selGoods.size(); i++) {
            Goods item = selGoods.get(i);
            View selectItem = LayoutInflater.from(getActivity()).inflate(R.layout.bbc_fragment_near_select_item, null);
            // Each item gets the same weight of 1.0, so the items share the row's space equally.
            selectItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
            laySelect.addView(selectItem);
            android.widget.ImageView img = (android.widget.ImageView) selectItem.findViewById(R.id.img);
            TextView txtName = (TextView) selectItem.findViewById(R.id.txtName);
            TextView txtGprice = (TextView) selectItem.findViewById(R.id.txtGprice);
            TextView txtPrice = (TextView) selectItem.findViewById(R.id.txtPrice);
            PicassoUtil.load(getActivity(), img, item.img);
            txtName.setText(item.name);
            txtGprice.setText(item.gprice);
            txtPrice.setText("￥" + item.price);
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
            // original price is shown crossed out.
            txtPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // The loop index is stored as the view id so the click handler can read it back; for
            // example, the third item gets id 2 and reports onSelectItemClick(2).
            selectItem.setId(i);
            selectItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectItemClick(v.getId());
                }
            });
        }
    }


    /**
     * 商品分类
     */
    protected void initColumn(List<Category> categories) {
        if (mColumnView != null) {
            removeHeaderView(mColumnView);
        }

        // Same rule as for the selected goods: the old section is removed first, and an empty list
        // leaves no section.
        if (categories.size() == 0)
            return;

        mColumnView = LayoutInflater.from(getActivity()).inflate(R.layout.bbc_fragment_near_column, null);
        addHeaderView(mColumnView);
        RecyclerView mRecyclerView = (RecyclerView) mColumnView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Categories scroll sideways in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);

        if (mRecyclerView == null) {
            mRecyclerView = (RecyclerView) mColumnView.findViewById(R.id.recyclerView);
        }
        ColumnAdapter columnAdapter = new ColumnAdapter(categories);
        mRecyclerView.setAdapter(columnAdapter);

        //分类点击
        columnAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onColumnItemClick(position);
            }
        });
    }

    /**
     * 初始化商品BANNER
     *
     * @param banners
     */
    protected void initBanner(List<Banner> banners) {
        if (mBannerView != null) {
            removeHeaderView(mBannerView);
        }
        // This method has no size check, so the banner header is rebuilt even for an empty list.
        View searchView = LayoutInflater.from(getActivity()).inflate(R.layout.bbc_online_list_banner, null);
        searchView.findViewById(R.id.search_keyword_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        BannerView banner = new BannerView(getActivity());
        // The refresh layout is handed to the banner here, so mRefreshLayout must already be
        // bound.
        banner.setSwipeRefreshLayout(mRefreshLayout);
        View bannerView = banner.getView(158);
        banner.setDatas(banners);
        FrameLayout layout = new FrameLayout(getActivity());
        layout.addView(bannerView);
        // Added last, the search box is drawn over the banner inside the FrameLayout.
        layout.addView(searchView);
        mBannerView = layout;
        addHeaderView(mBannerView);

    }

    protected abstract void initData();

    protected abstract void onColumnItemClick(int pos);

    protected abstract void onSelectItemClick(int pos);

    /**
     * The subclass decides where header views go; each init method depends on this and
     * removeHeaderView to swap its section.
     */
    protected abstract void addHeaderView(View view);

    protected abstract void removeHeaderView(View view);

    protected abstract void search();


}
